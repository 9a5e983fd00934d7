package com.bradedor.christmas_photo_frames;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Result screen: shows the saved JPEG whose full path arrives in the "editedImage" extra.
 */
public class SaveEditedImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_edited_image);

        ImageView iv_edited_image = findViewById(R.id.iv_edited_image);
        // decodeFile gives null for a missing or unreadable path, which leaves the view empty.
        iv_edited_image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("editedImage")));
    }
}
