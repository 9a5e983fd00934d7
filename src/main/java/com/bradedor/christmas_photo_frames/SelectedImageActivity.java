/*
 * Lets the user decorate the image held by the Global application object, save the result as a
 * JPEG and open SaveEditedImageActivity with the saved file's path. The photo sits in a
 * touch-driven view inside rl_main. A frame overlay, stickers and styled text are layered on top
 * of it, chosen from horizontal lists and a slide-in text panel. The field selected (1 for frames,
 * 2 for stickers) decides what a tap in the shared list does. stickerImageViews and textArtViews
 * record every added overlay so that saving can hide their editing controls before rl_main is
 * drawn into a bitmap. Utils is built in a posted runnable after layout, and text can be added
 * only once it exists. An interstitial ad, when loaded, is shown before cancel or save, and the
 * navigation waits until the ad is closed.
 */
package com.bradedor.christmas_photo_frames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bradedor.adapter.GridFontAdapter;
import com.bradedor.adapter.StickerFrameAdapter;
import com.bradedor.colorpicker.ColorPickerDialog;
import com.bradedor.utils.RecyclerItemClickListener;
import com.bradedor.utils.SquareImageView;
import com.bradedor.utils.sticker.AutoResizeTextView;
import com.bradedor.utils.sticker.JSONResponse;
import com.bradedor.utils.sticker.TextArtView;
import com.bradedor.utils.sticker.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.knef.stickerview.StickerImageView;
import com.myandroid.views.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectedImageActivity extends AppCompatActivity {

    /**
     * Application object cast in onCreate. It holds the source photo, the current text color and
     * the index of the chosen font.
     */
    Global global;
    /**
     * Shows the chosen frame drawable above the photo. setImageResource replaces the previous
     * frame, so only one frame is shown at a time.
     */
    SquareImageView iv_frame_sticker;
    SquareImageView iv_image;
    /**
     * Id of the text view added or tapped most recently. It is set in addTextArt and in each text
     * view's click listener.
     */
    int selectedView;

    LinearLayout ll_addText;
    /**
     * Field where the user types overlay text. Its text color follows the color picked in
     * showColorPickerDialog.
     */
    public static EditText edt_addText;
    private ImageButton ivbtn_colorSelector;
    private Button btn_done;
    private Animation bottomToTopSwipe;
    private Animation topToBottomSwipe;

    /**
     * Asset paths of the font files from R.array.font_array, indexed by global.getPosition() when
     * text is added.
     */
    String[] style;
    AutoResizeTextView autoResizeTextView;
    RecyclerView recyclerView_fontStyle;
    /**
     * Picked once in onCreate. Every save made from the same activity instance therefore uses the
     * same file name and replaces the earlier file.
     */
    private int randomNoOfImage;
    /**
     * Stays null until the runnable posted to rl_main runs. Each TextArtView is built with it.
     */
    Utils utils;
    public static Activity selectedActivity;

    /**
     * Drawable ids of the frames. A list position is the same as the adapter position tapped while
     * frames mode is active.
     */
    List<Integer> frames = new ArrayList<>();
    /**
     * Drawable ids of the stickers, indexed by adapter position in stickers mode.
     */
    List<Integer> stickers = new ArrayList<>();

    /**
     * Mode of the shared list: 1 shows frames, 2 shows stickers. The item click handlers read it
     * at tap time, not when they were attached.
     */
    private int selected = 1;
    StickerFrameAdapter stickerFrameAdapter;
    RelativeLayout rl_main;
    ImageView iv_sticker, iv_frame, iv_cancel, iv_save, iv_abc;
    RecyclerView rv_frame_stickers;

    /**
     * Every sticker view added to rl_main, kept so saving can hide their controls first.
     */
    List<StickerImageView> stickerImageViews = new ArrayList<>();

    // AdMob
    public InterstitialAd mInterstitialAd;

    /**
     * Text views currently tracked. Saving disables each one, and onClosed removes entries by id.
     */
    ArrayList<TextArtView> textArtViews = new ArrayList<>();
    /**
     * Last id given to a text view. It is incremented before use, so ids start at 1.
     */
    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);
        selectedActivity = this;
        iv_sticker = findViewById(R.id.iv_sticker);
        iv_frame = findViewById(R.id.iv_frame);
        iv_abc = findViewById(R.id.iv_abc);
        rv_frame_stickers = findViewById(R.id.rv_frame_stickers);
        rl_main = findViewById(R.id.rl_main);
        iv_image = findViewById(R.id.iv_image);
        ll_addText = findViewById(R.id.ll_addText);
        edt_addText = findViewById(R.id.edt_addText);
        ivbtn_colorSelector = findViewById(R.id.ivbtn_colorSelector);
        btn_done = findViewById(R.id.btn_done);
        recyclerView_fontStyle = findViewById(R.id.recyclerView_fontStyle);
        iv_frame_sticker = findViewById(R.id.iv_frame_sticker);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_save = findViewById(R.id.iv_save);

        // The cast needs the app's application class to be Global, or it throws
        // ClassCastException.
        global = (Global) getApplication();
        iv_image.setImageBitmap(global.getImage());

        iv_image.setOnTouchListener(new MultiTouchListener());

        bottomToTopSwipe = AnimationUtils.loadAnimation(this, R.anim.down_to_top_swipe);
        topToBottomSwipe = AnimationUtils.loadAnimation(this, R.anim.top_to_down_swipe);

        style = getResources().getStringArray(R.array.font_array);

        // Both lists must be filled before the adapters below are built from them.
        addFrames();
        addStickers();

        setAdMob();

        // The interstitial is created and its first load started here, so it may be ready by the
        // time cancel or save is tapped.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();

        // Start state matches a tap on the frame button: frames mode, frame list visible, text
        // panel hidden.
        selected = 1;
        ll_addText.setVisibility(View.GONE);
        stickerFrameAdapter = new StickerFrameAdapter(SelectedImageActivity.this, frames);
        rv_frame_stickers.setAdapter(stickerFrameAdapter);
        rv_frame_stickers.setLayoutManager(new LinearLayoutManager(SelectedImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_frame_stickers.setVisibility(View.VISIBLE);
        rv_frame_stickers.addOnItemTouchListener(new RecyclerItemClickListener(SelectedImageActivity.this, rv_frame_stickers, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The adapter shown and selected change together in the button handlers, so
                // position indexes the list currently on screen.
                if (selected == 1) {
                    iv_frame_sticker.setImageResource(frames.get(position));
                } else {
                    // Each sticker tap adds a new StickerImageView on top of rl_main's other
                    // children. Tapping the same sticker twice gives two independent copies.
                    StickerImageView iv_sticker = new StickerImageView(SelectedImageActivity.this);
                    iv_sticker.setImageResource(stickers.get(position));
                    rl_main.addView(iv_sticker);
                    stickerImageViews.add(iv_sticker);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Frame button: switches to mode 1, rebinds the list to frames and attaches a click
        // handler with the same branch logic.
        iv_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = 1;

                ll_addText.setVisibility(View.GONE);
                stickerFrameAdapter = new StickerFrameAdapter(SelectedImageActivity.this, frames);
                rv_frame_stickers.setAdapter(stickerFrameAdapter);
                rv_frame_stickers.setLayoutManager(new LinearLayoutManager(SelectedImageActivity.this, LinearLayoutManager.HORIZONTAL,
                        false));
                rv_frame_stickers.setVisibility(View.VISIBLE);
                rv_frame_stickers.addOnItemTouchListener(new RecyclerItemClickListener(SelectedImageActivity.this,
                        rv_frame_stickers, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        if (selected == 1) {
                            iv_frame_sticker.setImageResource(frames.get(position));
                        } else {
                            final StickerImageView iv_sticker = new StickerImageView(SelectedImageActivity.this);
                            iv_sticker.setImageResource(stickers.get(position));
                            rl_main.addView(iv_sticker);
                            stickerImageViews.add(iv_sticker);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));

            }
        });
        // Sticker button: switches to mode 2 and rebinds the shared list to the sticker drawables,
        // so positions now index stickers.
        iv_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = 2;

                ll_addText.setVisibility(View.GONE);
                stickerFrameAdapter = new StickerFrameAdapter(SelectedImageActivity.this, stickers);
                rv_frame_stickers.setAdapter(stickerFrameAdapter);
                rv_frame_stickers.setLayoutManager(new LinearLayoutManager(SelectedImageActivity.this, LinearLayoutManager.HORIZONTAL,
                        false));
                rv_frame_stickers.setVisibility(View.VISIBLE);
                rv_frame_stickers.addOnItemTouchListener(new RecyclerItemClickListener(SelectedImageActivity.this,
                        rv_frame_stickers, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        if (selected == 1) {
                            iv_frame_sticker.setImageResource(frames.get(position));
                        } else {
                            StickerImageView iv_sticker = new StickerImageView(SelectedImageActivity.this);
                            iv_sticker.setImageResource(stickers.get(position));
                            rl_main.addView(iv_sticker);
                            stickerImageViews.add(iv_sticker);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));

            }
        });

        autoResizeTextView = new AutoResizeTextView(getApplicationContext());
        rl_main.addView(autoResizeTextView);

        // Text button: hides the frame/sticker list, fills the font list from style, then lets
        // addText toggle the text panel.
        iv_abc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_frame_stickers.setVisibility(View.INVISIBLE);
                GridFontAdapter adapter = new GridFontAdapter(style,
                        getApplicationContext());
                recyclerView_fontStyle.setAdapter(adapter);
                recyclerView_fontStyle.setLayoutManager(new LinearLayoutManager(SelectedImageActivity.this, LinearLayoutManager.HORIZONTAL,
                        false));
                addText(v);
            }
        });

        // If an ad is loaded it is shown, and the return to MainActivity runs only in onAdClosed.
        // Otherwise the return happens at once.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // This listener replaces the one set in requestNewInterstitial. Calling
                    // requestNewInterstitial inside onAdClosed installs that listener again.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();
                            Intent intent = new Intent(SelectedImageActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else {
                    Intent intent = new Intent(SelectedImageActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Save follows the same ad gating as cancel. Sticker controls are hidden and text views
        // disabled before nextScreen, so their editing controls are not drawn into the saved
        // image.
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();
                            try {
                                if (stickerImageViews != null && stickerImageViews.size() > 0) {
                                    for (int i = 0; i < stickerImageViews.size(); i++) {
                                        if (stickerImageViews.get(i) != null) {
                                            stickerImageViews.get(i).setControlsVisibility(false);
                                        }
                                    }
                                }
                                if (textArtViews != null && textArtViews.size() > 0) {
                                    for (int i = 0; i < textArtViews.size(); i++) {
                                        if (textArtViews.get(i) != null) {
                                            textArtViews.get(i).disableAll();
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            nextScreen();
                        }
                    });
                } else {
                    // No ad was shown, so another load is started and the save runs at once.
                    requestNewInterstitial();
                    try {
                        if (stickerImageViews != null && stickerImageViews.size() > 0) {
                            for (int i = 0; i < stickerImageViews.size(); i++) {
                                if (stickerImageViews.get(i) != null) {
                                    stickerImageViews.get(i).setControlsVisibility(false);
                                }
                            }
                        }
                        if (textArtViews != null && textArtViews.size() > 0) {
                            for (int i = 0; i < textArtViews.size(); i++) {
                                if (textArtViews.get(i) != null) {
                                    textArtViews.get(i).disableAll();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nextScreen();
                }
            }
        });

        // Seeded with the current time, so the number changes between launches.
        Random random = new Random(System.currentTimeMillis());
        // nextInt(2)+1 is 1 or 2, so the first term is 99999 or 199998. Adding nextInt(99999),
        // which is 0 to 99998, gives a value from 99999 to 299996.
        randomNoOfImage = ((random.nextInt(2) + 1) * 99999 + random.nextInt(99999));

        // Posted so it runs after layout, when rl_main has a measured size. Read directly in
        // onCreate, the width and height would still be 0. The same size is passed for both
        // arrays.
        rl_main.post(new Runnable() {
            @Override
            public void run() {
                utils = Utils.getInstance(SelectedImageActivity.this,
                        new int[]{rl_main.getWidth(), rl_main.getHeight()}, new int[]{rl_main.getWidth(), rl_main.getHeight()});
            }
        });
    }

    /**
     * Adds the 28 frame drawables in display order.
     */
    private void addFrames() {
        frames.add(R.drawable.icon1);
        frames.add(R.drawable.icon2);
        frames.add(R.drawable.icon3);
        frames.add(R.drawable.icon4);
        frames.add(R.drawable.icon5);
        frames.add(R.drawable.icon6);
        frames.add(R.drawable.icon7);
        frames.add(R.drawable.icon8);
        frames.add(R.drawable.icon9);
        frames.add(R.drawable.icon10);
        frames.add(R.drawable.icon11);
        frames.add(R.drawable.icon12);
        frames.add(R.drawable.icon13);
        frames.add(R.drawable.icon14);
        frames.add(R.drawable.icon15);
        frames.add(R.drawable.icon16);
        frames.add(R.drawable.icon17);
        frames.add(R.drawable.icon18);
        frames.add(R.drawable.icon19);
        frames.add(R.drawable.icon20);
        frames.add(R.drawable.icon21);
        frames.add(R.drawable.icon22);
        frames.add(R.drawable.icon23);
        frames.add(R.drawable.icon24);
        frames.add(R.drawable.icon25);
        frames.add(R.drawable.icon26);
        frames.add(R.drawable.icon27);
        frames.add(R.drawable.icon28);
    }

    /**
     * Adds the 8 sticker drawables in display order.
     */
    private void addStickers() {
        stickers.add(R.drawable.sticker1);
        stickers.add(R.drawable.sticker2);
        stickers.add(R.drawable.sticker3);
        stickers.add(R.drawable.sticker4);
        stickers.add(R.drawable.sticker5);
        stickers.add(R.drawable.sticker6);
        stickers.add(R.drawable.sticker7);
        stickers.add(R.drawable.sticker8);
    }

    /**
     * Renders rl_main into a bitmap, writes it as a JPEG under a folder named after the app on
     * external storage, then opens SaveEditedImageActivity with the file path. Any failure,
     * including running out of memory, is caught and reported with a toast.
     */
    public void nextScreen() {
        try {
            // The bitmap matches rl_main's current size. A zero width or height makes createBitmap
            // throw, which is caught below: no file is written, no screen opens and a toast says
            // the save failed.
            Bitmap bitmap = Bitmap.createBitmap(rl_main.getWidth(), rl_main.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawing rl_main also draws all its children: the photo, the frame, stickers and text
            // views.
            rl_main.draw(canvas);

            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // If this directory cannot be created, opening the FileOutputStream below throws and
            // the catch shows the save-failed toast.
            File file = new File(externalStorageDirectory.getAbsolutePath() + "/" + getString(R.string.app_name) + "/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // For example, randomNoOfImage 123456 gives app_name + "_123456.jpg".
            final String imgname = getString(R.string.app_name) + "_" + randomNoOfImage + ".jpg";
            File outFile = new File(file, imgname);
            // An earlier save from this activity has the same name, so it is deleted and the new
            // image replaces it.
            if (outFile.exists()) {
                outFile.delete();
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG keeps no alpha channel, and quality 100 asks for the least compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            // The image is compressed into memory first and then written in one call. The finally
            // block closes the stream even if the write throws.
            FileOutputStream fos = new FileOutputStream(file + "/" + imgname);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }

            Intent intent = new Intent(SelectedImageActivity.this,
                    SaveEditedImageActivity.class);
            // SaveEditedImageActivity receives the absolute path string under the "editedImage"
            // key.
            intent.putExtra("editedImage", (file + "/" + imgname));
            startActivity(intent);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(SelectedImageActivity.this, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * VISIBLE is set only in onAnimationStart, so the panel appears as the slide begins.
     */
    private void showAddTextUI() {
        ll_addText.startAnimation(topToBottomSwipe);
        topToBottomSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_addText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The frame/sticker list is shown at once, but the panel becomes GONE only when the slide
     * ends. Until then its visibility still reads VISIBLE.
     */
    private void hideAddTextUI() {
        rv_frame_stickers.setVisibility(View.VISIBLE);
        ll_addText.startAnimation(bottomToTopSwipe);
        bottomToTopSwipe.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_addText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //----------------------Text Methods ---------------------------

    @SuppressLint("ClickableViewAccessibility")
    public void addText(View view) {
        // Toggles the panel on its current visibility: GONE opens it, VISIBLE closes it. This file
        // never sets the panel INVISIBLE, so those are the only two states reached.
        if (ll_addText.getVisibility() == View.GONE) {
            showAddTextUI();
        } else if (ll_addText.getVisibility() == View.VISIBLE) {
            hideAddTextUI();
        }
        // Sets the button background to the current text color
        ivbtn_colorSelector.setBackgroundColor(global.getColor());
        // When Color Picker button is pressed
        ivbtn_colorSelector
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Display the Color Picker dialog
                        showColorPickerDialog();

                    }
                });

        // When Add Text Button is pressed
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                //Get the text from edittext passed by user
                // Trimmed text is checked, so input of only spaces counts as empty and shows the
                // toast.
                String str = edt_addText.getText().toString().trim();
                // Checks for empty text ie.. no Text found then gives a Toast Alert
                if (!str.isEmpty()) {
                    // Loads the font file at style[position]. An index outside the array throws
                    // ArrayIndexOutOfBoundsException.
                    Typeface typeFace = Typeface.createFromAsset(getAssets(), style[global.getPosition()]);

                    JSONResponse.TextArtEntity textArt = JSONResponse.getDefaultTextArt("");
                    // Passing 1 takes the colored-text branch in addTextArt rather than the
                    // transparent one.
                    addTextArt(textArt, str, 1, global.getColor(), typeFace);
                    // The panel closes after the text is added, but the typed text stays in the
                    // field.
                    hideAddTextUI();
                } else {
                    // If no text found shows Toast message
                    Toast.makeText(SelectedImageActivity.this, getString(R.string.empty_text), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //----------------------------------------------------------------------------
    // Display Dialog for Color Picker
    public void showColorPickerDialog() {

        // The dialog opens on the stored color. A pick saves it in global, so later text uses it
        // and the button shows it the next time addText runs.
        ColorPickerDialog dialog = new ColorPickerDialog(this, global.getColor(),
                new ColorPickerDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int color) {

                        // When Color is Picked Up button Background is changed
                        ivbtn_colorSelector.setBackgroundColor(color);
                        global.setColor(color);
                        // Same is Applied to the color of Text
                        edt_addText.setTextColor(color);

                    }
                });

        dialog.show();
    }

    /**
     * Loads the banner ad in R.id.adView with a plain request.
     */
    private void setAdMob() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Builds a request with registered test devices, starts loading and installs a listener whose
     * overrides only call super. As a result, closing an ad does nothing more until cancel or save
     * sets its own listener.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("474A86D084F480AD4C8D6AEB94A43ADB")
                .addTestDevice("AFFEEE345BF1E0DA1FC11CFD69C378DF")
                .addTestDevice("3802D9FBAC4A1C6D367C51CC188FDE03")
                .addTestDevice("A86A7F3FBEFD0D493199369C897690DF")
                .build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open text panel. Only when the panel is not visible does it return
        // to MainActivity and finish this activity.
        if (ll_addText.getVisibility() == View.VISIBLE) {
            hideAddTextUI();
        } else {
            startActivity(new Intent(SelectedImageActivity.this, MainActivity.class));
            finish();
        }
    }

    // TextArt ...
    private void addTextArt(JSONResponse.TextArtEntity defaultTextArt, String text, int loadtype, int color, Typeface typeface) {
        // utils must already be set by the posted runnable, since every text view is built with
        // it.
        TextArtView textArt_iv = new TextArtView(SelectedImageActivity.this, utils);

        // loadtype 2 draws the text with a transparent color, and any other value uses color. This
        // file only passes 1.
        if (loadtype == 2) {
            textArt_iv.setTextArtEntity(defaultTextArt, text, getResources().getColor(android.R.color.transparent), typeface, loadtype);
        } else {
            textArt_iv.setTextArtEntity(defaultTextArt, text, color, typeface, loadtype);

        }
        // The id is unique within this activity. onClosed uses it to find the matching entry in
        // textArtViews.
        counter++;
        textArt_iv.setId(counter);
        textArtViews.add(textArt_iv);

        selectedView = counter;

        // Added last, so the new text is drawn above the photo, the frame and earlier overlays.
        rl_main.addView(textArt_iv);

        textArt_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedView = v.getId();
            }
        });

        textArt_iv.setOnTextArtListener(new TextArtView.TextArtListener() {
            @Override
            public void onSingleTapped(View view) {

            }

            @Override
            public void onDoubleTapped(View view, String str, int align, Typeface typeface) {

            }

            // Removes the tracked entry whose id matches the closed view, so later saves no longer
            // disable it.
            @Override
            public void onClosed(View view) {
                if (textArtViews.size() > 0) {
                    for (int i = 0; i < textArtViews.size(); i++) {
                        if (textArtViews.get(i).getId() == view.getId()) {
                            textArtViews.remove(i);
                        }
                    }
                }
            }
        });

    }
}
