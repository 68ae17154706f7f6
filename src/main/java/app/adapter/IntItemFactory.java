/*
 * Casts each incoming object to an int, which works only for a boxed Integer, and asks the
 * subclass for the view at that index.
 */
package app.adapter;

import android.view.View;

import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;

public abstract class IntItemFactory extends SimpleTracker {


  public IntItemFactory() {
  }

  public int toInt(Object data) {
    return (int)  ( data);
  }

  public View createView(Object data) {
    // Anything other than an Integer throws ClassCastException here before getViewAt is reached.
    int i = (int)( data);
    return getViewAt(i);
  }

  /**
   * Creates the view for the given value.
   */
  public abstract View getViewAt(int i);

}
