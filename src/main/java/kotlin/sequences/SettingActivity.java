/*
 * A settings screen for theme, background colour, text colour, list or grid layout and two font
 * sizes, with a way to reset them all. onCreate binds the views, paints the three colour buttons
 * and sets both seek bars from the app's current values, and only then attaches listeners. Colour
 * and theme choices go through picker dialogs. Each seek bar saves its size when the user lets go
 * of it. ResetSettingsTask clears the stored keys off the UI thread, then refreshes the same
 * widgets on it. Both seek bars map progress 0–20 to sizes 10–30 and redraw their thumb with the
 * number through createThumbDrawable.
 */
package kotlin.sequences;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import ebook.bangla.library.R;

import myobfuscated.ColorPickerDialog;
import myobfuscated.ThemePickerDialog;
import myobfuscated.DatabaseHelper;
import myobfuscated.ClearDataCancelListener;
import myobfuscated.ClearDataConfirmListener;
import myobfuscated.TextColorSelectListener;
import myobfuscated.BgColorSelectListener;
import myobfuscated.ThemeSelectListener;

/**
 * The views are kept in fields because ResetSettingsTask and the three update methods reach them
 * after onCreate has returned.
 */
public class SettingActivity extends BaseActivity {

    public TextView fontSizeText,contentSizeText;
    /**
     * Each seek bar has its own inflated thumb layout, which is re-rendered into a bitmap on every
     * change. In the code shown it is never attached to the window.
     */
    public View fontThumbView;
    public RadioGroup viewTypeGroup;
    public RadioButton listRadio;
    public RadioButton gridRadio;
    public SeekBar fontSizeSeek,contentSizeSeek;
    public View contentThumbView;
    public DatabaseHelper dbHelper;
    public Button bgColorButton;
    public Button textColorButton;
    public Button themeButton;

    // Renders the thumb layout showing the given value into a drawable for the seek bar.
    public static BitmapDrawable createThumbDrawable(View thumb, int progress) {
        ((TextView) thumb.findViewById(R.id.tvProgress)).setText("" + progress);
        // UNSPECIFIED lets the layout take its natural size, so the bitmap widens to fit a
        // two-digit value. This is why the text has to be set before measuring.
        thumb.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap b = Bitmap.createBitmap(thumb.getMeasuredWidth(), thumb.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // A detached view has no bounds until it is laid out, so without this call draw would
        // render nothing into the bitmap.
        thumb.layout(0, 0, thumb.getMeasuredWidth(), thumb.getMeasuredHeight());
        thumb.draw(c);
        return new BitmapDrawable(b);
    }
    /**
     * Paints the background-colour button as a filled circle. The stored value is a colour
     * resource ID kept as a decimal string (the reset task writes it with String.valueOf), so it
     * is parsed and then resolved through getResources.
     */
    public void updateBgColorButton() {
        ShapeDrawable circle=new ShapeDrawable(new OvalShape());
        circle.setBounds(50,50,50,50);
        circle.getPaint().setStyle(Paint.Style.FILL);
        circle.getPaint().setColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));
        bgColorButton.setBackground(circle);
    }

    /**
     * Same circle as updateBgColorButton, filled with the current text colour instead.
     */
    public void updateTextColorButton() {
        ShapeDrawable circle=new ShapeDrawable(new OvalShape());
        circle.setBounds(50,50,50,50);
        circle.getPaint().setStyle(Paint.Style.FILL);
        circle.getPaint().setStrokeWidth(1);
        circle.getPaint().setColor(getResources().getColor(Integer.parseInt(app.getTextColor())));
        textColorButton.setBackground(circle);
    }
    /**
     * Fills the theme button with the stored theme primary colour. Like the other two update
     * methods, it runs in onCreate and again after a reset.
     */
    public void updateThemeButton() {
        ShapeDrawable circle=new ShapeDrawable(new OvalShape());
        circle.setBounds(50,50,50,50);
        circle.getPaint().setStyle(Paint.Style.FILL);
        circle.getPaint().setColor(getResources().getColor(Integer.parseInt(app.getThemeColor())));
        themeButton.setBackground(circle);
    }
    /**
     * Replaces the default back handling: it starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so
     * an existing MainActivity in the task comes forward and the activities above it, this one
     * included, are finished.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(SettingActivity.this, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Handles taps on the five buttons registered in onCreate. Each colour or theme button opens a
     * picker built with a listener that is handed this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectTheme :
                ThemePickerDialog colorPickerDialog3=new ThemePickerDialog(this,new ThemeSelectListener(SettingActivity.this));
                // Not cancelable, so neither back nor an outside tap dismisses the picker; the
                // user has to leave it through the dialog itself. The same holds for the two
                // colour pickers below.
                colorPickerDialog3.setCancelable(false);
                colorPickerDialog3.show();
                break;
            case R.id.selectBgColor :
                ColorPickerDialog colorPickerDialog=new ColorPickerDialog(this,new BgColorSelectListener(SettingActivity.this));
                colorPickerDialog.setCancelable(false);
                colorPickerDialog.show();
                break;
            case R.id.selectTextColor :
                ColorPickerDialog colorPickerDialog2=new ColorPickerDialog(this,new TextColorSelectListener(SettingActivity.this));
                colorPickerDialog2.setCancelable(false);
                colorPickerDialog2.show();
                break;
            // Asks before clearing app data. The Yes listener receives this activity, while the No
            // listener is built with no arguments. Unlike the pickers, this dialog can be
            // cancelled.
            case R.id.ClearCaches :
                AlertDialog alert = new AlertDialog.Builder(SettingActivity.this,5)
                        .setTitle("Clear Apps Data")
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(true)
                        .setMessage(Html.fromHtml("Are you sure to delete Apps Data?"))
                        .setPositiveButton("Yes", new ClearDataConfirmListener(SettingActivity.this))
                        .setNegativeButton("No",new ClearDataCancelListener()).show();
                break;

            case R.id.resetSetting:
                // The string argument is never read by the task.
                new ResetSettingsTask().execute("");

                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class ResetSettingsTask extends AsyncTask<String, String, Boolean> {

        @Override
        public Boolean doInBackground(String... params) {
            // apply() writes to disk asynchronously, so the screen relies on the app fields set
            // below rather than on the preference file.
            app.getSharedPreferences("PREF", MODE_PRIVATE).edit().remove("APP_THEME").remove("THEME_PRIMARY_COLOR")
                    .remove("ITEM_VIEW_TYPE").remove("BG_COLOR").remove("TEXT_COLOR").remove("FONT_SIZE")
                    .remove("CONTENT_FONT_SIZE").apply();
            // Theme and colours are stored as resource IDs in string form, which matches the
            // Integer.parseInt in the update methods. Both sizes default to 16, which the seek
            // bars show as progress 6.
            app.appTheme = String.valueOf(R.style.AppTheme_Green);
            app.themePrimaryColor = String.valueOf(R.color.colorPrimaryGreen);
            app.mainViewType = "LIST";
            app.bgColor = String.valueOf(R.color.colorPrimaryIndigo);
            app.textColor = String.valueOf(R.color.white);
            app.fontSize = 16;
            app.contentFontSize = 16;
            return true;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(Boolean result) {
            Toast.makeText(app,"Settings Reset Successful",Toast.LENGTH_SHORT).show();
            updateThemeButton();
            updateBgColorButton();
            updateTextColorButton();
            // setProgress fires the seek bar listener from onCreate whenever the value changes,
            // and that listener redraws the thumb. onStopTrackingTouch is not called here, so
            // nothing is saved again. Example: a size of 24 (progress 14) goes back to 16
            // (progress 6).
            fontSizeSeek.setProgress((app.getFontSize()-10));
            fontSizeText.setText(""+app.getFontSize());
            contentSizeSeek.setProgress((app.getContentFontSize()-10));
            contentSizeText.setText(""+app.getContentFontSize());
            // Checking the other radio button fires the group listener, which stores the view type
            // again and shows a toast for LIST.
            if(app.getMainViewType().equals("LIST")){
                listRadio.setChecked(true);
            }else {
                gridRadio.setChecked(true);
            }
        }
    }

    /**
     * Order matters here. Widgets take their current values before any listener is attached, so
     * this setup neither rewrites the view type nor triggers the listener's thumb redraw, and that
     * is why both thumbs are drawn explicitly below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        dbHelper=DatabaseHelper.getInstance(this);
        dbHelper.open();
        int currentID=0;
        // An empty or non-numeric interval leaves currentID at 0.
        if(dbHelper.getAdInterval()>0){
            currentID=dbHelper.getAdInterval();
        }
        themeButton =findViewById(R.id.selectTheme);
        themeButton.setOnClickListener(this);
        bgColorButton =findViewById(R.id.selectBgColor);
        bgColorButton.setOnClickListener(this);
        textColorButton =findViewById(R.id.selectTextColor);
        textColorButton.setOnClickListener(this);
        Button cleanDbButton =findViewById(R.id.ClearCaches);
        cleanDbButton.setOnClickListener(this);
        viewTypeGroup =findViewById(R.id.mainViewType);
        listRadio =findViewById(R.id.typeList);
        gridRadio =findViewById(R.id.typeGrid);
        Button resetAppDataButton =findViewById(R.id.resetSetting);
        resetAppDataButton.setOnClickListener(this);

        // These labels mirror the 10–30 range that comes from a maximum progress of 20 plus the
        // offset of 10.
        TextView seekMin=findViewById(R.id.fontMin);
        seekMin.setText("10");
        TextView seekMax=findViewById(R.id.fontMax);
        seekMax.setText("30");

        TextView contentSeekMin=findViewById(R.id.contentFontMin);
        contentSeekMin.setText("10");
        TextView contentSeekMax=findViewById(R.id.contentFontMax);
        contentSeekMax.setText("30");

        fontSizeSeek = findViewById(R.id.seekFontSize);
        // Progress runs from 0 to 20. Each read adds 10 and each write subtracts 10, so size 10 is
        // progress 0 and size 30 is progress 20.
        fontSizeSeek.setMax(20);
        // Inflated with no parent, this view serves only as a template that is drawn into the
        // thumb bitmap.
        fontThumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb,
                null, false);

        contentSizeSeek = findViewById(R.id.seekContentSize);
        contentSizeSeek.setMax(20);
        contentThumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb,
                null, false);

        fontSizeText=findViewById(R.id.tvFontSize);
        contentSizeText=findViewById(R.id.contentFontSize);
        updateThemeButton();
        updateBgColorButton();
        updateTextColorButton();
        fontSizeSeek.setProgress((app.getFontSize()-10));
        fontSizeSeek.setThumb(createThumbDrawable(fontThumbView, (app.getFontSize())));
        fontSizeText.setText(""+app.getFontSize());
        contentSizeSeek.setProgress((app.getContentFontSize()-10));
        contentSizeSeek.setThumb(createThumbDrawable(contentThumbView, (app.getContentFontSize())));
        contentSizeText.setText(""+app.getContentFontSize());
        if(app.getMainViewType().equals("LIST")){
            listRadio.setChecked(true);
        }else {
            gridRadio.setChecked(true);
        }
        fontSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, including mid-drag, so the thumb and the label follow the
                // value live. Saving waits until onStopTrackingTouch.
                seekBar.setThumb(createThumbDrawable(fontThumbView, (progress+10)));
                fontSizeText.setText(""+(progress+10));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the size both in the app object and under FONT_SIZE, a key the reset task
                // removes.
                int size = app.fontSize = seekBar.getProgress()+10;
                SharedPreferences.Editor editor = app.preferences.edit();
                editor.putInt("FONT_SIZE", size);
                editor.apply();

            }
        });

        contentSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setThumb(createThumbDrawable(contentThumbView, (progress+10)));
                contentSizeText.setText(""+(progress+10));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Works like the font bar but saves under CONTENT_FONT_SIZE.
                int size = app.contentFontSize = seekBar.getProgress()+10;
                SharedPreferences.Editor editor = app.preferences.edit();
                editor.putInt("CONTENT_FONT_SIZE", size);
                editor.apply();

            }
        });

        viewTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than typeList is treated as GRID. Only the list choice
                // shows a toast.
                if(checkedId==R.id.typeList){
                    Toast.makeText(app,"List",Toast.LENGTH_SHORT).show();
                    app.setMainViewType("LIST");
                }else {
                    app.setMainViewType("GRID");
                }

            }
        });
    }

    /**
     * The toolbar's up arrow uses the same custom back navigation to MainActivity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
