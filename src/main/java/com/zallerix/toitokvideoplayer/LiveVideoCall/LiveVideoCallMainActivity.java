/*
 * Builds the entry list of twelve rooms and asks for the camera permission at start. onCreate
 * requests the permission if it is missing. It then fills models with one MainModel per room, each
 * pairing a room name with an image from roomImages, and hands the list to a MainAdapter shown in
 * a vertical RecyclerView. The permission answer arrives later in onRequestPermissionsResult,
 * which reports it in a toast.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.MainAdapter;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Model.MainModel;
import com.zallerix.toitokvideoplayer.R;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoCallMainActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public MainAdapter adapter;
    public List<MainModel> models = new ArrayList<>();

    /**
     * Twelve drawables read by index 0 to 11. Index 0 holds room2 and index 1 holds room1, so Room
     * 1 shows room2's image and Room 2 shows room1's; the rest match by number.
     */
    public int roomImages[] = {R.drawable.room2, R.drawable.room1, R.drawable.room3, R.drawable.room4, R.drawable.room5, R.drawable.room6, R.drawable.room7, R.drawable.room8, R.drawable.room9, R.drawable.room10, R.drawable.room11, R.drawable.room12};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecall_activity_main);

        // The request is asynchronous, so the list below is built whether or not it is granted;
        // VideoCallActivity checks the same permission again before opening the camera.
        if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            // Request code 100 must match the check in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        }
        //  init views
        recyclerView = findViewById(R.id.main_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(LiveVideoCallMainActivity.this, RecyclerView.VERTICAL, false));
        models.add(new MainModel("Room 1", "in", "", roomImages[0]));
        models.add(new MainModel("Room 2", "in", "", roomImages[1]));
        models.add(new MainModel("Room 3", "in", "", roomImages[2]));
        models.add(new MainModel("Room 4", "in", "", roomImages[3]));
        models.add(new MainModel("Room 5", "in", "", roomImages[4]));
        models.add(new MainModel("Room 6", "in", "", roomImages[5]));
        models.add(new MainModel("Room 7", "in", "", roomImages[6]));
        models.add(new MainModel("Room 8", "in", "", roomImages[7]));
        models.add(new MainModel("Room 9", "in", "", roomImages[8]));
        models.add(new MainModel("Room 10", "in", "", roomImages[9]));
        models.add(new MainModel("Room 11", "in", "", roomImages[10]));
        models.add(new MainModel("Room 12", "in", "", roomImages[11]));

        adapter = new MainAdapter(LiveVideoCallMainActivity.this);
        adapter.addAll(models);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // grantResults is empty when the request is interrupted, so the length check guards
            // the index. Only one permission was asked for, so index 0 is the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(LiveVideoCallMainActivity.this, "camera permission granted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(LiveVideoCallMainActivity.this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }
}
