/*
 * Shows a horizontal gallery of bundled wallpaper thumbnails with a full-size preview, and lets
 * the user set, download or share the selected image. Thumbnail and wallpaper resource ids are
 * resolved once from two string arrays, and one gallery position indexes both lists, so the lists
 * must keep the same length and order. Selecting an item starts a WallpaperLoader, which decodes
 * the full image off the main thread and hands it back through the activity's preview fields.
 * Launch settings are written to SharedPreferences from string resources and then replaced by a
 * single Firebase Realtime Database read. Those stored values gate the atlanta calls in onCreate,
 * onResume and rewardIfEligible, and the adapter triggers rewardIfEligible once every "lettering"
 * views.
 */
package com.TorleRa.nature.apps.hd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class petrol extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ImageView previewView;
    private Bitmap previewBitmap;
    private WallpaperLoader loader;
    /**
     * Filled from the second array passed to loadResourceIds; its size is the gallery's item
     * count.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Filled from the first array; gallery positions index it directly, so it must line up with
     * thumbnailIds.
     */
    private ArrayList<Integer> wallpaperIds;
    String wallpaperName;

    /**
     * A value from 1 to 100 rolled once per onCreate and kept in a field, so the Firebase callback
     * compares the remote timestamp against the same roll.
     */
    long randomRoll;
    /**
     * Set when rewardIfEligible passes its checks and cleared in onResume; while set,
     * onItemSelected starts no new preview loads.
     */
    boolean rewardGiven;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    FirebaseDatabase database;
    identities config;
    private Gallery gallery;
    /**
     * Remembers which button asked for storage permission (1 download, 2 share), so
     * onRequestPermissionsResult can repeat that action.
     */
    int pendingAction;
    boolean reloadPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before the adapter is attached, because ImageAdapter.getCount reads
        // thumbnailIds.
        initLists();

        setContentView(R.layout.maternal);

        gallery = (Gallery) findViewById(R.id.durango);
        gallery.setAdapter(new ImageAdapter(this));

        gallery.setOnItemSelectedListener(this);
        // With this off, onItemSelected fires only when a fling settles, so passing items do not
        // each start a full-size decode.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.author).setOnClickListener(this);
        findViewById(R.id.president).setOnClickListener(this);
        findViewById(R.id.needless).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.nobel);
        clicks = 0;
        // The same naotau string also forms the database path "VC" + naotau below.
        prefs = getSharedPreferences(getString(R.string.naotau), MODE_PRIVATE);


        config = new identities();
        config.title = getString(R.string.mona);
        config.subtitle = getString(R.string.pneumonia);
        // Each of these resource strings must hold a decimal integer, or Long.parseLong throws and
        // onCreate fails.
        config.timestamp = Long.parseLong(getString(R.string.grad));
        config.count = Long.parseLong(getString(R.string.depeche));
        config.size = Long.parseLong(getString(R.string.greenwich));
        config.duration = Long.parseLong(getString(R.string.vodafone));
        config.progress = Long.parseLong(getString(R.string.kick));
        config.imageUrl = getString(R.string.consumer);
        config.label = getString(R.string.linear);
        config.category = getString(R.string.expires);
        config.description = getString(R.string.gentoo);

        editor = prefs.edit();
        // Each launch sets cosponsors from daisy + 1 and resets the per-launch counters exception,
        // gardens, dental, soups and indo to zero.
        editor.putLong("cosponsors", prefs.getLong("daisy", 0) + 1);
        editor.putLong("exception", 0);
        editor.putLong("gardens", 0);
        editor.putLong("dental", 0);
        editor.putLong("soups", 0);
        editor.putLong("indo", 0);

        editor.putString("nickname", config.title);
        editor.putString("missing", config.subtitle);
        editor.putLong("placing", config.timestamp);
        editor.putLong("glitter", config.count);
        editor.putLong("lettering", config.size);
        editor.putLong("pathology", config.duration);
        editor.putLong("vinegar", config.progress);
        editor.putString("county", config.imageUrl);
        editor.putString("condom", config.label);
        editor.putString("libby", config.category);
        editor.putString("luther", config.description);

        atlanta.resetLoadCount();

        // nextInt(100) returns 0..99, so adding 1 gives 1..100.
        randomRoll = new Random().nextInt(100) + 1;

        // placing acts as a percentage. With timestamp = 30, rolls 31..100 (70 of 100) zero glitter
        // for this launch.
        if (randomRoll > (config.timestamp)) {
            editor.putLong("glitter", 0);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so the reads
        // just below already see these values.
        editor.apply();
        // "missing" cannot be null here because it was just written from a resource string; an
        // empty value skips loading, as does a click count of five or more.
        if (atlanta.getClickCount(this) < 5 && !prefs.getString("missing", null).equals("")) {
            if (prefs.getLong("glitter", 0) != 0 || prefs.getLong("gardens", 0) != 0) {
                atlanta.setNetwork(prefs.getString("nickname", null));
                atlanta.loadAd(prefs.getString("missing", null), this);
            }
        }

        // configuration from internet
        try {

            // Firebase is tried only when Play services reports SUCCESS; otherwise only a toast is
            // shown and the resource values stay in force.
            if (isPlayServicesAvailable(this)) {

                database = FirebaseDatabase.getInstance();

                DatabaseReference myRef = database.getReference("VC" + getString(R.string.naotau));


                // A single-value listener fires once with the current data and then detaches; its
                // callback runs after onCreate has returned.
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");


                        // getValue maps the snapshot onto identities fields and returns null when
                        // nothing is stored at the path.
                        identities config1 = dataSnapshot.getValue(identities.class);


                        if (config1 != null) {



                            // Overwrites the launch keys with remote values; unlike onCreate, it
                            // leaves dental, soups and indo alone and increments daisy itself.
                            editor = prefs.edit();

                            editor.putLong("daisy", prefs.getLong("daisy", 0) + 1);
                            editor.putLong("exception", 0);
                            editor.putLong("gardens", 0);
                            editor.putString("nickname", config1.title);
                            editor.putString("missing", config1.subtitle);
                            editor.putLong("placing", config1.timestamp);
                            editor.putLong("glitter", config1.count);
                            editor.putLong("lettering", config1.size);
                            editor.putLong("pathology", config1.duration);
                            editor.putLong("vinegar", config1.progress);
                            editor.putString("county", config1.imageUrl);
                            editor.putString("condom", config1.label);
                            editor.putString("libby", config1.category);
                            editor.putString("luther", config1.description);

                            // With randomRoll 45 and a remote timestamp of 30, glitter and
                            // pathology become 0; with a timestamp of 60, the remote count is
                            // kept.
                            if (randomRoll > (config1.timestamp)) {
                                editor.putLong("glitter", 0);
                                editor.putLong("pathology", 0);
                            }
                            editor.apply();

                            // Unlike onCreate and onResume, this check ignores gardens and needs a
                            // non-zero glitter.
                            if (atlanta.getClickCount(petrol.this) < 5 && !prefs.getString("missing", null).equals("")) {
                                if (prefs.getLong("glitter", 0) != 0) {
                                    atlanta.setNetwork(prefs.getString("nickname", null));
                                    atlanta.loadAd(prefs.getString("missing", null), petrol.this);
                                }
                            }


                        } else {


                            // When the path is empty, the local config built from resources is
                            // uploaded, so later launches read those values.
                            database.getReference("VC" + getString(R.string.naotau)).setValue(config);

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed or denied read only shows a toast; the values applied in
                        // onCreate remain.
                        Toast.makeText(petrol.this, "puffy", Toast.LENGTH_LONG).show();


                    }
                });


            } else {

                Toast.makeText(this, "beats", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception during the Firebase setup ends in a toast; the preferences applied
            // above are kept.
            Toast.makeText(this, "tirthankara", Toast.LENGTH_LONG).show();

        }

    }

    private void requestStoragePermission() {
        // Request code 101 is not checked when the result arrives; onRequestPermissionsResult acts
        // on pendingAction instead.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                101);
    }

    public boolean hasStoragePermission() {
        // Only write permission is checked, and it alone decides whether the download and share
        // actions run at once.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters through which WallpaperLoader updates the activity's preview bitmap and task
     * reference.
     */
    static void setPreviewBitmap(petrol chooser, Bitmap bitmap) {
        chooser.previewBitmap = bitmap;
    }

    static void setLoadTask(petrol chooser, WallpaperLoader wallpaperLoader) {
        chooser.loader = wallpaperLoader;
    }

    /**
     * Sets the wallpaper from the raw resource at the gallery position; only on success does it
     * set RESULT_OK and call reportWallpaperSet, while an IOException is just logged.
     */
    private void applyWallpaper(int n) {
        try {
            setWallpaper(getResources().openRawResource(wallpaperIds.get(n)));
            setResult(RESULT_OK);
            reportWallpaperSet();
        } catch (IOException e) {
            Log.e("fourier System", "suryashankar to set wallpaper: " + e);
        }
    }

    private void rewardIfEligible() {
        // exception counts rewards this launch and glitter caps it. With glitter = 3, at most
        // three pass unless gardens is non-zero. optimal counts the rate-page opens in word.
        if ((prefs.getLong("exception", 0) < prefs.getLong("glitter", 0) || prefs.getLong("gardens", 0) != 0) && prefs.getLong("optimal", 0) < 1) {
            // Also needs atlanta.isAdLoaded, a click count below five, and no earlier reward since
            // the last onResume.
            if (atlanta.isAdLoaded() && atlanta.getClickCount(this) < 5 && !rewardGiven) {
                // Takes the first comma-separated field of "luther" as a long, e.g. "1500,x" gives
                // 1500; that field must be numeric or parseLong throws.
                atlanta.showWithDelay(Long.parseLong(prefs.getString("luther", "").split(",")[0]));
                editor = prefs.edit();
                // exception is reset each launch in onCreate, while convex only ever grows in this
                // code.
                editor.putLong("exception", prefs.getLong("exception", 0) + 1);
                editor.putLong("convex", prefs.getLong("convex", 0) + 1);
                editor.apply();
                rewardGiven = true;
            }
        }
    }

    /**
     * Resolves each name to a drawable id in package str and silently drops names that give id 0,
     * so a missing name shortens the list and shifts every later index away from its array
     * position.
     */
    private void loadResourceIds(Resources resources, String str, int i, int i2) {
        for (String name : resources.getStringArray(i)) {
            int id = resources.getIdentifier(name, "drawable", str);
            if (id != 0) {
                wallpaperIds.add(id);
            }
        }
        for (String name : resources.getStringArray(i2)) {
            int id = resources.getIdentifier(name, "drawable", str);
            if (id != 0) {
                thumbnailIds.add(id);
            }
        }
    }

    private void initLists() {
        // The capacity of 24 is only a sizing hint; the lists grow to whatever the arrays resolve
        // to.
        thumbnailIds = new ArrayList<>(24);
        wallpaperIds = new ArrayList<>(24);
        Resources resources = getResources();
        loadResourceIds(resources, getApplication().getPackageName(), R.array.spice, R.array.observer);
    }

    /**
     * Stores a success message under "foremost", bumps the per-launch counter dental and the
     * cumulative counter seoul, then starts word.
     */
    public void reportWallpaperSet() {
        editor = prefs.edit();
        editor.putString("foremost", "Your wallpaper is set successfully.");
        editor.putLong("dental", prefs.getLong("dental", 0) + 1);
        editor.putLong("seoul", prefs.getLong("seoul", 0) + 1);
        editor.apply();
        startActivity(new Intent(this, word.class));
    }

    public void reportWallpaperDownloaded() {
        editor = prefs.edit();
        // wallpaperName is set by downloadWallpaper, so that call must come first and succeed, as
        // every caller checks.
        editor.putString("foremost", "Your wallpaper is downloaded as Download/" + getString(R.string.solvent) + "_" + wallpaperName + ".jpg");
        // soups is zeroed each launch, while interested keeps counting across launches.
        editor.putLong("soups", prefs.getLong("soups", 0) + 1);
        editor.putLong("interested", prefs.getLong("interested", 0) + 1);
        editor.apply();
        startActivity(new Intent(this, word.class));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.author:// Set wallpaper button
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.president:// Download button
                // From Android M on, storage permission is granted at runtime, so a missing grant
                // records pendingAction and defers the download to the permission callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (downloadWallpaper(gallery.getSelectedItemPosition())) reportWallpaperDownloaded();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    // Below M, the permission is granted at install, so the download runs
                    // directly.
                    if (downloadWallpaper(gallery.getSelectedItemPosition())) reportWallpaperDownloaded();
                }
                break;
            case R.id.needless: //share button

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());

                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Writes the selected wallpaper as a PNG into the app cache and offers it through the system
     * chooser with a FileProvider content URI.
     */
    private void shareWallpaper(int n) {
        InputStream raw = getResources().openRawResource(wallpaperIds.get(n));
        Bitmap decodeStream = BitmapFactory.decodeStream(raw);

        File file;
        try {
            raw.close();
            // The same cache path images/image.png is reused, so each share overwrites the
            // previous file.
            file = new File(getCacheDir(), "images");
            file.mkdirs();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file + "/image.png")) {
                if (!decodeStream.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("image.png not written");
                }
            }
        } catch (IOException ex) {
            // Nothing is shared when the image was not written.
            ex.printStackTrace();
            return;
        }

        File imagePath = new File(getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // getUriForFile needs a FileProvider declared with this authority whose paths cover the
        // cache images folder; otherwise it throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(this, "com.TorleRa.nature.apps.hd", newFile);


        if (fileUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Temp permission for receiving app to read this file
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The MIME type comes from the provider, which derives it from the file's extension.
            shareIntent.setDataAndType(fileUri, this.getContentResolver().getType(fileUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    @Override
    protected void onDestroy() {
        atlanta.destroyAd();
        super.onDestroy();
        // The task is cancelled and dropped so no background decode outlives the activity.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int n, long l) {
        // Uses WallpaperLoader.cancel(), which also aborts a decode in progress, so rapid
        // selections do not queue full-size decodes.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel();
        }
        if (!rewardGiven) {
            // execute runs on AsyncTask's default serial executor; the returned task is stored so
            // the next selection or onDestroy can cancel it.
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(n);
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are cleared each time the activity returns to the foreground, so one reward
        // may pass per visit.
        reloadPending = false;
        rewardGiven = false;

        if (atlanta.getClickCount(this) < 5) {
            if (!prefs.getString("missing", null).equals("")) {
                if (prefs.getLong("glitter", 0) != 0 || prefs.getLong("gardens", 0) != 0) {
                    atlanta.setNetwork(prefs.getString("nickname", null));
                    atlanta.loadAd(prefs.getString("missing", null), this);
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; a denial does nothing and leaves pendingAction
        // as it was.
        if ((grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            if (pendingAction == 1) {
                if (downloadWallpaper(gallery.getSelectedItemPosition())) reportWallpaperDownloaded();
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to atlanta.onAdActivityResult.
        atlanta.onAdActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts adapter getView calls, not user clicks, and is reset each time it reaches the stored
     * "lettering" value.
     */
    int clicks = 0;
    private class ImageAdapter extends BaseAdapter {
        petrol activity;
        private LayoutInflater inflater;

        ImageAdapter(petrol chooser) {
            this.activity = chooser;
            this.inflater = chooser.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The item count comes from thumbnailIds, so every position must also be a valid index
            // into wallpaperIds.
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int n) {
            // Item and id are simply the position; callers read the ids from the lists.
            return n;
        }

        @Override
        public long getItemId(int n) {
            return n;
        }

        @Override
        public View getView(int n, View view, ViewGroup viewGroup) {
            // Increments the activity's own clicks field, the same one as activity.clicks. With
            // lettering 4, the 4th, 8th and later views call rewardIfEligible; a lettering of 0
            // never matches, since clicks is at least 1 here.
            clicks++;

            if (activity.clicks == prefs.getLong("lettering", 0)) {
                activity.rewardIfEligible();
                activity.clicks = 0;
            }
            ImageView imageView;
            // Reuses the recycled view when the Gallery passes one in, and otherwise inflates a
            // new ImageView.
            if (view == null) {
                imageView = (ImageView) this.inflater.inflate(R.layout.paperbacks, viewGroup, false);
            } else {
                imageView = (ImageView) view;
            }
            int resId = activity.thumbnailIds.get(n);
            imageView.setImageResource(resId);
            Drawable drawable = imageView.getDrawable();
            // A null drawable means the thumbnail could not be loaded; it is logged and the empty
            // view is still returned.
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("fourier System", String.format("ukraine decoding thumbnail resId=%d for wallpaper #%d", resId, n));
            }
            return imageView;
        }
    }

    /**
     * Copies the stored bytes of the selected wallpaper to Downloads/<solvent>_<name>.jpg and
     * records the name for reportWallpaperDownloaded; it returns false on an IOException.
     */
    private boolean downloadWallpaper(int n) {
        InputStream raw = getResources().openRawResource(wallpaperIds.get(n));
        Bitmap decodeStream = BitmapFactory.decodeStream(raw);
        // The name at position n matches wallpaperIds.get(n) only when every name in the spice
        // array resolved to a drawable.
        wallpaperName = getResources().getStringArray(R.array.spice)[n];
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.solvent) + "_" + wallpaperName + ".jpg";
        File file = new File(str);

        // The file comes from a second stream opened by name and is copied byte for byte, with no
        // re-encoding, so the .jpg extension is used whatever the stored format.
        InputStream input = getResources().openRawResource(getResources().getIdentifier(wallpaperName, "drawable", getPackageName()));
        try {
            raw.close();
            // copyToFile closes input; a failure returns false, so callers skip the success
            // report.
            copyToFile(input, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


    }

    // Async task for wallpaper loading
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * The owning activity, whose resources, wallpaperIds and preview fields the task reads and
         * updates.
         */
        petrol activity;
        BitmapFactory.Options decodeOptions;

        WallpaperLoader(petrol chooser) {
            this.activity = chooser;
            // Decodes at full ARGB_8888 quality without dithering.
            BitmapFactory.Options options = new BitmapFactory.Options();
            this.decodeOptions = options;
            options.inDither = false;
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode makes a running decodeResource return early, and cancel(true) marks
         * the task cancelled and interrupts its thread.
         */
        void cancel() {
            this.decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... numArr) {
            // Skips decoding when the task was cancelled before it started.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.activity.getResources(),
                        this.activity.wallpaperIds.get(numArr[0]),
                        this.decodeOptions);
            } catch (OutOfMemoryError unused) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
            } else if (isCancelled() || this.decodeOptions.mCancel) {
                bitmap.recycle();
            } else {
                // The old preview bitmap is recycled before the new one replaces it; the activity
                // tracks it in previewBitmap so it can do this.
                if (this.activity.previewBitmap != null) {
                    this.activity.previewBitmap.recycle();
                }
                ImageView preview = this.activity.previewView;
                preview.setImageBitmap(bitmap);
                petrol.setPreviewBitmap(this.activity, bitmap);
                Drawable drawable = preview.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                preview.postInvalidate();
                // Clearing the reference marks that no load is pending for the next selection.
                petrol.setLoadTask(this.activity, null);
            }
        }
    }


    /**
     * Creates any missing parent folders, then copies in 1 KB chunks until read returns -1;
     * FileOutputStream truncates any existing file. Both streams close in finally even on failure,
     * and an exception skips registerMediaFile, so only complete copies are registered.
     */
    public void copyToFile(InputStream inputStream, File link) throws IOException {
        link.getParentFile().mkdirs();
        link.createNewFile();

        OutputStream output = new FileOutputStream(link);
        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        try {
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            inputStream.close();
            output.close();
        }
        registerMediaFile(link);
    }

    /**
     * Inserts a MediaStore row with the file's absolute path, a JPEG MIME type and the current
     * time as DATE_TAKEN, so the file is listed with the device's images.
     */
    private void registerMediaFile(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Returns true when the folder already exists or mkdirs creates it; only a failed creation is
     * logged and returns false.
     */
    public static boolean ensureFolder(String path) {
        boolean result = true;
        File file = new File(path);
        if (!file.exists()) {
            result = file.mkdirs();
            if (!result) {
                Log.e("punita :: ", "spies creating Image folder");
            }
        }
        return result;
    }

    /**
     * True only when Play services reports ConnectionResult.SUCCESS; any other status, such as
     * missing or outdated, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                com.google.android.gms.common.ConnectionResult.SUCCESS;
    }
}
