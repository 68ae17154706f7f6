package app.adapter;

import android.view.View;

public abstract class IntItemFactory implements ItemFactory<Integer> {


  public IntItemFactory() {
  }

  public int toInt(Object data) {
    return (int)  ( data);
  }

  /**
   * Unboxes data, so it must be a non-null Integer or the cast throws.
   */
  public View createView(Object data) {
    int i = (int)( data);
    return createViewAt(i);
  }

  /**
   * Creates the view for the given value.
   */
  public abstract View createViewAt(int i);

}
