/*
 * Lets the user pick one of eight security questions and type an answer, in one of two modes
 * chosen by the static ImageRepository.isRecoveryMode. In setup mode, Done saves the answer and
 * question position through ImageRepository and opens AlbumActivity, and a snap button captures
 * the screen for sharing. In recovery mode the snap row is hidden, and Done checks that the chosen
 * question position matches "SecurityQuestionNumber" in "MY_PREFS" and that the answer matches the
 * saved one, then shows the value under "key_pin" in "lockpin" in a dialog. The spinner listener
 * keeps selectedQuestion equal to the chosen position for saving.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.listeners.HideKeyboardOnDoneListener;

import com.zallerix.toitokvideoplayer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import helpers.StringHelper;

import repository.ImageRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.media.MediaUtils;

public class SecurityActivity extends AppCompatActivity implements View.OnClickListener {
    public Button doneButton;
    public MaterialEditText answerInput;
    public Spinner questionSpinner;
    /**
     * Zero-based position in questions, e.g. the third question is stored as 2; the recovery check
     * compares the spinner position in the same terms.
     */
    public int selectedQuestion;
    public List<String> questions;
    public Button snapButton;
    public ImageView backButton;
    public AlertDialog dialog;
    public LinearLayout snapLayout;
    public RelativeLayout mainLayout;

    /**
     * Dismisses the recovery dialog if it is showing, then leaves the screen in every case.
     */
    @Override
    public void onBackPressed() {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            this.dialog.dismiss();
            finish();
        }
        finish();
    }

    public void onClick(View view) {
        if (view.getId() != R.id.btn_done) {
            switch (view.getId()) {
                // Permissions are requested only when both storage permissions are missing; in
                // that case the capture happens later in onRequestPermissionsResult instead of
                // here.
                case R.id.btn_snap: {
                    boolean check =true;
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                        check=false;
                    }
                    if (check){
                        Bitmap bitmap;
                        // The whole window is captured through its drawing cache: the bitmap is
                        // taken while the cache is on, then the cache is switched off.
                        View rootview = getWindow().getDecorView().getRootView();
                        rootview.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(rootview.getDrawingCache());
                        rootview.setDrawingCacheEnabled(false);
                        // Written to app-private storage and then shared through a content URI
                        // from the FileProvider whose authority is the package name plus
                        // ".provider".
                        File imageFile = new File(getFilesDir()+"/img11.jpg");
                        try {
                            FileOutputStream outputStream = new FileOutputStream(imageFile);
                            int quality = 100;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This share step runs even when writing the file failed above; a failure
                        // here shows a toast instead of leaving the screen.
                        try {
                            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()+".provider", imageFile);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("*/*");
                            intent.putExtra(Intent.EXTRA_STREAM,imageUri);
                            startActivity(Intent.createChooser(intent, "Share IMAGE"));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    }
                case R.id.iv_back :{
                    finish();
                }
            }
        }else if (ImageRepository.isRecoveryMode){
            // The stored question number defaults to 1 when none was saved, so spinner position 1
            // passes the check in that case.
            if (questionSpinner.getSelectedItemPosition() == Integer.valueOf(getSharedPreferences("MY_PREFS", 0).getInt("SecurityQuestionNumber", 1))) {
                if (answerInput.getText().toString().equalsIgnoreCase("") || answerInput.getText() == null) {
                    answerInput.setError("Please enter answer");
                } else if (ImageRepository.getSecurityAnswer(this).equals(answerInput.getText().toString())) {
                    AlertDialog.Builder  alertDilogBuilder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.gallery_v_dialog_password, null);
                    alertDilogBuilder.setView(dialogView);
                    alertDilogBuilder.setCancelable(true);
                    ((TextView) dialogView.findViewById(R.id.tv_password)).setText(StringHelper.newStringBuilder("Your Pin=").append(getSharedPreferences("lockpin", 0).getString("key_pin", "")).toString());
                    dialog = alertDilogBuilder.create();
                    StringHelper.setWindowBackground(0, dialog.getWindow());
                    dialog.show();

                } else {
                    answerInput.setError("Please enter valid answer!!");
                }
            } else {
                MediaUtils.showToast(this, "Please Select Valid Question!!");
            }
        }
        else {
            // Setup mode: an empty answer keeps the user here with an error; otherwise the answer
            // and chosen position are saved through ImageRepository before AlbumActivity opens.
            if (answerInput.getText().toString().equalsIgnoreCase("") || answerInput.getText() == null) {
                answerInput.setError("Please enter answer");
            } else {
                ImageRepository.saveSecurityAnswer(getApplicationContext(), answerInput.getText().toString());
                ImageRepository.saveSecurityQuestion(this, selectedQuestion);
                startActivity(new Intent(getApplicationContext(), AlbumActivity.class));
                finish();
            }
        }

    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_v_activity_security);
        questions = new ArrayList<>();
        questions.add(getString(R.string.q1));
        questions.add(getString(R.string.q2));
        questions.add(getString(R.string.q3));
        questions.add(getString(R.string.q4));
        questions.add(getString(R.string.q5));
        questions.add(getString(R.string.q6));
        questions.add(getString(R.string.q7));
        questions.add(getString(R.string.q8));
        // List order fixes the positions that are stored and compared, q1 at 0 through q8 at 7.
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, questions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner = this.findViewById(R.id.security_question_spinner);
        questionSpinner.setAdapter(arrayAdapter);
        doneButton = this.findViewById(R.id.btn_done);
        answerInput = this.findViewById(R.id.met_ans);
        backButton = findViewById(R.id.iv_back);
        snapButton = findViewById(R.id.btn_snap);
        snapLayout = findViewById(R.id.lnr_snap);
        mainLayout = findViewById(R.id.rl_main);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        answerInput.setOnEditorActionListener(new HideKeyboardOnDoneListener(this));

        // The snap row is offered only while setting up, not during recovery.
        if (ImageRepository.isRecoveryMode){
            snapLayout.setVisibility(View.GONE);
        }else {
            snapLayout.setVisibility(View.VISIBLE);
        }
        // Starts on the first question, matching the default of selectedQuestion until the
        // listener reports a choice.
        questionSpinner.setSelection(0);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedQuestion = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedQuestion = 0;
            }
        });
    }
    /**
     * Writes the bitmap as PNG into an "image" folder under the cache directory, makes it readable
     * by all, and opens a share chooser with its FileProvider URI; any failure is logged and
     * rethrown as a plain IOException.
     */
    public void shareBitmap(Bitmap bitmap, String fileName)

            throws IOException {
        try {
            File file = new File(getCacheDir(), "image");
            file.mkdirs();

            File file2 = new File(file, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file2);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            File absoluteFile = file2.getAbsoluteFile();
            absoluteFile.setReadable(true, false);
            Uri fromFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", absoluteFile);

            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fromFile);

            startActivity(Intent.createChooser(intent, "Send email"));

        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException();
        }
    }

    /**
     * Answers the request code 0 made by the snap button; both results must be granted, and since
     * two permissions were asked two entries are read. On success only mainLayout is captured and
     * shared as a PNG through shareBitmap, otherwise a toast asks for the permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            try {
                View v1 = mainLayout;
                v1.invalidate();

                v1.setDrawingCacheEnabled(true);

                // The drawing cache is built explicitly so getDrawingCache has a current bitmap of
                // the layout to return.
                v1.buildDrawingCache();
                Bitmap bm = v1.getDrawingCache();



                v1.invalidate();

                shareBitmap(bm, "ss_secutirt.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        else {
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
        }
    }
}
