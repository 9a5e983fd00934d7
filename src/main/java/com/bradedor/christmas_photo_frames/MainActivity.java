/*
 * Lets the user pick a photo and opens the editor with it. onCreate asks for external-storage
 * write permission when it is not yet granted and wires the gallery button to an
 * ACTION_GET_CONTENT pick of any image type. onActivityResult decodes the chosen content into a
 * Bitmap, stores it on the Global application object and only then starts SelectedImageActivity.
 */
package com.bradedor.christmas_photo_frames;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.InputStream;

/**
 * Home screen: picks a photo from the gallery and opens the editor with it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request codes; onActivityResult compares against PICK_IMAGE to tell the pick's result from
     * others.
     */
    private static final int PICK_IMAGE = 1;
    private static final int REQUEST_STORAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The save writes to external storage, which phones since Android 6 grant at run time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // No answer to this request is handled here, so the gallery button is wired whatever
            // the user chooses.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ((Global) getApplication()).setImage(bitmap);
            startActivity(new Intent(MainActivity.this, SelectedImageActivity.class));
        } catch (Exception e) {
            // Any failure to open or decode is only logged, and the user stays on this screen.
            e.printStackTrace();
        }
    }
}
