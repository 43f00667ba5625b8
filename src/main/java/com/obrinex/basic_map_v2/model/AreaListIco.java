/*
 * Builds and caches round area icons for a map's subsets in three states (default, selected and
 * select-none), each stored in a string-keyed map. One shared instance is created by getOrCreate
 * and torn down by release. refreshIcons starts an AsyncTask that turns subsets into keys: either
 * a room-type describe, or a letter derived from the mssid. The task generates bitmaps for new
 * keys and drops stale ones on copies, then copies the results into the live maps and calls back.
 * Room types draw a vector resource named after the enum constant. DEFAULT and unmatched keys draw
 * their text, read from DEFAULT's describe, which is overwritten with each label.
 */
package com.obrinex.basic_map_v2.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obrinex.basic_map_v2.R;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AreaListIco {
    /**
     * Shared instance; stays null until getOrCreate runs and is reset to null by release.
     */
    private static AreaListIco instance;
    /**
     * Pixel size of the larger square used only by createTintedBitmap.
     */
    private final float largeIconSize;
    /**
     * iconSize and iconSizeAlt start equal; drawing always uses the smaller of the two, as do
     * textSize and textSizeAlt.
     */
    private float iconSize;
    private float textSize;
    private float iconSizeAlt;
    private float textSizeAlt;
    private Context context;
    /**
     * Only cleared, by release, in this class.
     */
    private HashMap<AreaType, Bitmap> typeBitmaps = new HashMap<>();
    /**
     * Keys are either an AreaType describe or a letter key from toLetterKey; all three maps are
     * meant to hold the same key set.
     */
    private HashMap<String, Bitmap> selectNoneBitmaps = new HashMap<>();
    private HashMap<String, Bitmap> selectedBitmaps = new HashMap<>();
    private HashMap<String, Bitmap> defaultBitmaps = new HashMap<>();
    /**
     * Appended to every drawable resource name built in getIconResId.
     */
    private String iconSuffix = "";
    /**
     * Latest task started by refreshIcons, kept so release can cancel it.
     */
    private MapSetIconTask loadTask;
    /**
     * MapSet handled by the last completed generation, compared against the next one so unchanged
     * subsets skip the rebuild.
     */
    private MapSet mapSet;
    private String tag = "AreaListIco";

    /**
     * Dimensions are read once here in pixels; the context is kept for later resource and theme
     * lookups.
     */
    private AreaListIco(Context context) {
        this.context = context;
        iconSize = context.getResources().getDimension(R.dimen.x80);
        iconSizeAlt = iconSize;
        largeIconSize = context.getResources().getDimension(R.dimen.x110);
        textSize = context.getResources().getDimension(R.dimen.x50);
        textSizeAlt = textSize;
    }

    /**
     * Digits 0 to 25 become 'A' to 'Z' (offset 65); 26 and above add 71, so "26" gives 'a' (97)
     * and "51" gives 'z' (122). Empty input, or input whose first character is not a digit (such
     * as "-1"), gives "A". The whole string goes to parseInt, so "3x" throws
     * NumberFormatException.
     */
    public static String toLetterKey(String val) {
        if (TextUtils.isEmpty(val)) {
            return "A";
        }
        if (Character.isDigit(val.charAt(0))) {  // 判断是否是数字
            int intVal = Integer.parseInt(val);
            if (intVal >= 26) {
                intVal = intVal + 71;  // 如果是大于等于26，从a开始，assic位置为97
            } else {
                intVal = intVal + 65;
            }
            return String.valueOf((char) intVal);
        }
        return "A";
    }

    /**
     * Linear scan over all constants by describe, returning null when none match; DEFAULT matches
     * whatever label was last written into it.
     */
    private AreaType findAreaType(String val) {
        AreaType[] areaTypes = AreaType.values();
        for (int i = 0; i < areaTypes.length; i++) {
            if (areaTypes[i].getDescribe().equals(val)) {
                return areaTypes[i];
            }
        }
        return null;
    }

    /**
     * The maps must be passed as default, selected, select-none, and at least three are indexed.
     * All-letter keys come from toLetterKey and get text icons, as do keys matching no describe.
     * Any other key is looked up by describe.
     */
    private void loadBitmaps(String key, HashMap<String, Bitmap>... bitmaps) {
        // Pure-letter keys take the text path even if they would match a describe, so letter keys
        // always get their letter drawn.
        if (key.matches("[a-zA-Z]+") || findAreaType(key) == null) {
            // setDescribe returns DEFAULT itself, now carrying the key as its text for the three
            // createTextBitmap calls below.
            AreaType type = AreaType.DEFAULT.setDescribe(key);
            Bitmap defaultBitmap = createTextBitmap(type, IcoType.DEFAULT);
            HashMap<String, Bitmap> map = bitmaps[0];
            map.put(key, defaultBitmap);

            Bitmap selectedBitmap = createTextBitmap(type, IcoType.SELECTED);
            HashMap<String, Bitmap> map1 = bitmaps[1];
            map1.put(key, selectedBitmap);

            Bitmap selectNoneBitmap = createTextBitmap(type, IcoType.SELECTENONE);
            HashMap<String, Bitmap> map2 = bitmaps[2];
            map2.put(key, selectNoneBitmap);
        } else {
            // Key matched a describe, so getBitmap draws the resource icon, or text if the match
            // was DEFAULT.
            AreaType type = findAreaType(key);
            Bitmap defaultBitmap = getBitmap(type, IcoType.DEFAULT);
            HashMap<String, Bitmap> map = bitmaps[0];
            map.put(key, defaultBitmap);

            Bitmap selectedBitmap = getBitmap(type, IcoType.SELECTED);
            HashMap<String, Bitmap> map1 = bitmaps[1];
            map1.put(key, selectedBitmap);

            Bitmap selectNoneBitmap = getBitmap(type, IcoType.SELECTENONE);
            HashMap<String, Bitmap> map2 = bitmaps[2];
            map2.put(key, selectNoneBitmap);
        }

    }

    /**
     * Removes the key from the first three maps passed; unlike loadBitmaps the order of the maps
     * does not matter.
     */
    private void removeBitmaps(String key, HashMap<String, Bitmap>... bitmaps) {
        HashMap<String, Bitmap> map = bitmaps[0];
        map.remove(key);

        HashMap<String, Bitmap> map1 = bitmaps[1];
        map1.remove(key);

        HashMap<String, Bitmap> map2 = bitmaps[2];
        map2.remove(key);
    }

    /**
     * Writes straight into the live maps under the given describe, unlike the task, which works on
     * copies.
     */
    private void fillBitmapMaps(AreaType type, String describe) {
        if (type == AreaType.DEFAULT) {
            type.setDescribe(describe);
            Bitmap defaultBitmap = createTextBitmap(type, IcoType.DEFAULT);
            defaultBitmaps.put(describe, defaultBitmap);

            Bitmap selectedBitmap = createTextBitmap(type, IcoType.SELECTED);
            selectedBitmaps.put(describe, selectedBitmap);

            Bitmap selectNoneBitmap = createTextBitmap(type, IcoType.SELECTENONE);
            selectNoneBitmaps.put(describe, selectNoneBitmap);
        } else {
            Bitmap defaultBitmap = getBitmap(type, IcoType.DEFAULT);
            defaultBitmaps.put(describe, defaultBitmap);

            Bitmap selectedBitmap = getBitmap(type, IcoType.SELECTED);
            selectedBitmaps.put(describe, selectedBitmap);

            Bitmap selectNoneBitmap = getBitmap(type, IcoType.SELECTENONE);
            selectNoneBitmaps.put(describe, selectNoneBitmap);
        }
    }

    /**
     * Returns null until getOrCreate has been called, and again after release.
     */
    public static AreaListIco getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AreaListIco getOrCreate(Context context) {
        if (instance == null) {
            instance = new AreaListIco(context);
        }
        return instance;
    }

    public void setIconSuffix(String suffix) {
        iconSuffix = suffix;
    }

    /**
     * Clearing happens only while an instance exists; the task is cancelled with interruption only
     * when it is currently RUNNING.
     */
    public void release() {
        if (null != instance) {
            selectNoneBitmaps.clear();
            selectedBitmaps.clear();
            defaultBitmaps.clear();
            typeBitmaps.clear();
            instance = null;
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * Constant positions double as subset subtype numbers: the task indexes values() with the
     * parsed subtype, so reordering constants changes which icon a subtype gets.
     */
    public enum AreaType {
        DEFAULT("\u9ed8\u8ba4"),
        PARLOUR("\u5ba2\u5385"),
        DININGROOM("\u9910\u5385"),
        BEDROOM("\u5367\u5ba4"),
        STUDY("\u4e66\u623f"),
        KITCHEN("\u53a8\u623f"),
        TOILET("\u536b\u6d74\u95f4"),
        LAUNDRY("\u6d17\u8863\u623f"),
        LOUNGE("\u4f11\u606f\u5ba4"),
        STOREROOM("\u50a8\u85cf\u5ba4"),
        KIDS("\u513f\u7ae5\u623f"),
        SUNLIGHTROOM("\u9633\u5149\u623f");

        private String describe;

        private AreaType(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }

        /**
         * Returns the same constant, so the new text is seen by every later user of that constant.
         */
        public AreaType setDescribe(String describe) {
            this.describe = describe;
            return this;
        }
    }

    /**
     * SINGLE, or any type without a map, yields null. The returned maps are the live objects,
     * whose contents the task replaces.
     */
    public HashMap<String, Bitmap> getBitmapMap(IcoType type) {
        if (type == IcoType.SELECTENONE) {
            return selectNoneBitmaps;
        } else if (type == IcoType.DEFAULT) {
            return defaultBitmaps;
        } else if (type == IcoType.SELECTED) {
            return selectedBitmaps;
        }
        return null;
    }

    public enum IcoType {
        SELECTENONE, SELECTED, DEFAULT, SINGLE
    }

    /**
     * Inflated against the app theme held by the stored context.
     */
    private Drawable loadVectorDrawable(int resId) {
        return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
    }

    /**
     * Square of the smaller icon size. SELECTED gets a filled circle with a white glyph.
     * SELECTENONE gets a white disc, then an outline ring in the glyph colour. Anything else gets
     * only a dark glyph with no circle.
     */
    public Bitmap createIconBitmap(int resId, IcoType iconType) {
        Drawable drawable = DrawableCompat.wrap(loadVectorDrawable(resId));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        float mizSize = Math.min(iconSize, iconSizeAlt);
        int interval = (int)(mizSize * 0.8);
        drawable.setBounds(interval, interval, interval, interval);
        Bitmap bitmap = Bitmap.createBitmap((int)mizSize, (int)mizSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (iconType == IcoType.SELECTED) {
            DrawableCompat.setTint(drawable, Color.WHITE);
            paint.setColor(Color.parseColor("#7ec8e0"));
            canvas.drawCircle((float)(canvas.getWidth() / 2.0), (float)(canvas.getHeight() / 2.0), (float)(canvas.getWidth() / 2.0), paint);
        } else if (iconType == IcoType.SELECTENONE) {
            DrawableCompat.setTint(drawable, Color.parseColor("#7ec8e0"));
            paint.setColor(Color.WHITE);
            canvas.drawCircle((float)(canvas.getWidth() / 2.0), (float)(canvas.getHeight() / 2.0), (float)(canvas.getWidth() / 2.0), paint);
            paint.setColor(Color.parseColor("#7ec8e0"));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle((float)(canvas.getWidth() / 2.0), (float)(canvas.getHeight() / 2.0), (float)(canvas.getWidth() / 2.0), paint);
        } else {
            DrawableCompat.setTint(drawable, Color.parseColor("#2d2d2d"));
        }
        // The glyph is stretched over the whole bitmap and drawn after any circle, so it sits on
        // top of it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws areaType's current describe centred in a square of the smaller icon size. SELECTED and
     * SELECTENONE add the same circles as createIconBitmap; other types draw text only, with the
     * Paint default colour.
     */
    public Bitmap createTextBitmap(AreaType areaType, IcoType iconType) {
        String text = areaType.getDescribe();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);

        float mizSize = Math.min(iconSize, iconSizeAlt);
        float mizTextSize = Math.min(textSize, textSizeAlt);
        textPaint.setTextSize(mizTextSize);
        Bitmap bitmap = Bitmap.createBitmap((int)mizSize, (int)mizSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (iconType == IcoType.SELECTED) {
            textPaint.setColor(Color.WHITE);
            paint.setColor(Color.parseColor("#7ec8e0"));
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight()) / 2, (float) (canvas.getWidth() / 2.0), paint);
        } else if (iconType == IcoType.SELECTENONE) {
            paint.setColor(Color.WHITE);
            textPaint.setColor(Color.parseColor("#7ec8e0"));
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight()) / 2, (float) (canvas.getWidth() / 2.0), paint);
            paint.setColor(Color.parseColor("#7ec8e0"));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight()) / 2, (float) (canvas.getWidth() / 2.0), paint);
        }
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text box vertically: height 80, ascent -40, descent 10 gives 40 - 10 + 25 =
        // 55, so glyphs span 15 to 65 around the middle line at 40.
        float baseline = (float) (canvas.getHeight() / 2.0 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2.0);
        // Integer half-width keeps the centre whole: a width of 81 yields 40 before subtracting
        // half the measured text width.
        canvas.drawText(text, canvas.getWidth() / 2 - textWidth / 2, baseline, textPaint);
        return bitmap;
    }

    /**
     * Uses the larger size, a single tint and no circle; the resource chosen depends only on
     * areaType and the suffix.
     */
    public Bitmap createTintedBitmap(AreaType areaType, IcoType iconType, int tintColor) {
        Drawable drawable = DrawableCompat.wrap(loadVectorDrawable(getIconResId(areaType, iconType)));
        DrawableCompat.setTint(drawable, tintColor);
        Bitmap bitmap = Bitmap.createBitmap((int)largeIconSize, (int)largeIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Non-DEFAULT types get their vector icon; DEFAULT draws whatever text its describe holds at
     * the moment.
     */
    public Bitmap getBitmap(AreaType type, IcoType iconType) {
        if (type != AreaType.DEFAULT) {
            return createIconBitmap(getIconResId(type, iconType), iconType);
        } else {
            return createTextBitmap(type, iconType);
        }
    }

    /**
     * For DEFAULT the label is first turned into a letter key, so label "3" draws "D"; this also
     * leaves DEFAULT's describe set to that letter.
     */
    public Bitmap getBitmapByLabel(AreaType type, IcoType iconType, String label) {
        if (type != AreaType.DEFAULT) {
            return createIconBitmap(getIconResId(type, iconType), iconType);
        } else {
            type.setDescribe(toLetterKey(label));
            return createTextBitmap(type, iconType);
        }
    }

    /**
     * Based on iconSize alone, not the smaller of the two sizes used for drawing.
     */
    public float getHalfIconSize() {
        return iconSize / 2.0f;
    }

    /**
     * Starts at index 1 to skip DEFAULT; every call draws fresh bitmaps rather than reading the
     * caches.
     */
    public HashMap<AreaType, Bitmap> getAllTypeBitmaps() {
        HashMap<AreaType, Bitmap> bitmapMap = new HashMap<>();
        int areaTypeLen = AreaType.values().length;
        for (int i = 1; i < areaTypeLen; i++) {
            Bitmap bitmap = getBitmap(AreaType.values()[i], IcoType.DEFAULT);
            if (bitmap != null) {
                bitmapMap.put(AreaType.values()[i], bitmap);
            }
        }
        return bitmapMap;
    }

    /**
     * Name is "ic_", the lower-cased constant name, then the suffix, e.g. BEDROOM with suffix
     * "_dark" looks up "ic_bedroom_dark". getIdentifier returns 0 when no such drawable exists.
     */
    public int getIconResId(AreaType areaType, IcoType iconType) {
        String resourceName = "ic_" + areaType.name().toLowerCase() + iconSuffix;
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * Keyed by describe, so two types sharing a describe keep only the later bitmap.
     */
    public HashMap<String, Bitmap> getBitmapsByTypes(AreaType[] areaTypes, IcoType iconType, int maxWidthDimension) {
        HashMap<String, Bitmap> bitmapMap = new HashMap<>();
        for (int i = 0; i < areaTypes.length; i++) {
            Bitmap bitmap = getBitmap(areaTypes[i], iconType);
            if (bitmap != null) {
                bitmapMap.put(areaTypes[i].getDescribe(), bitmap);
            }
        }
        return bitmapMap;
    }

    /**
     * 刷新图标
     */
    public void refreshIcons(MapSet mapSet, IconCallback listener) {
        // Nothing starts when the set or its subset list is null. Each call replaces loadTask, so
        // release can only cancel the newest task.
        if (mapSet != null && mapSet.getSubsets() != null) {
            loadTask = new MapSetIconTask();
            loadTask.setListener(listener);
            loadTask.execute(mapSet);
        }
    }

    public interface IconCallback {
        void onFinished();
    }

    /**
     * Holds the listener through a WeakReference so a pending task does not keep the callback's
     * owner alive.
     */
    private class MapSetIconTask extends AsyncTask<MapSet, Void, Boolean> {
        private WeakReference<IconCallback> listenerRef;

        @Override
        protected Boolean doInBackground(MapSet... mapSets) {
            // Works on the result of clone() rather than the caller's object.
            MapSet mapSet = mapSets[0].clone();
            ArrayList<MapSubSet> mapSubSets = mapSet.getSubsets();

            // Returns false, and so skips the callback, when the map id matches, the subset counts
            // match and isSameSubsets finds every subtype unchanged.
            if (AreaListIco.this.mapSet != null && AreaListIco.this.mapSet.getSubsets() != null) {
                MapSet oldMapSet = AreaListIco.this.mapSet.clone();
                if (oldMapSet.getMid() != null
                        && oldMapSet.getMid().equals(mapSet.getMid())
                        && mapSubSets.size() == oldMapSet.getSubsets().size()) {
                    if (isSameSubsets(mapSet, oldMapSet)) {
                        EcoLogger.log(tag, "图标没有变动。。。。。");
                        return false;
                    }
                }
            }

            // Cancellation is checked once, after the comparison and before any bitmap work.
            if (isCancelled()) {
                listenerRef.clear();
                listenerRef = null;
                return false;
            }

            // New bitmaps go into copies of the three maps; the live maps are only rewritten from
            // the copies at the end.
            HashMap<String, Bitmap> selectedBitmapsClone = (HashMap<String, Bitmap>) selectedBitmaps.clone();
            HashMap<String, Bitmap> selectNoneBitmapsClone = (HashMap<String, Bitmap>) selectNoneBitmaps.clone();
            HashMap<String, Bitmap> defaultBitmapsClone = (HashMap<String, Bitmap>) defaultBitmaps.clone();
            if (mapSet != null && mapSet.getSubsets() != null && mapSet.getSubsets().size() > 0) {
                ArrayList<String> subTypeList = new ArrayList<>();
                for (int i = 0; i < mapSet.getSubsets().size(); i++) {
                    MapSubSet subSet = mapSet.getSubsets().get(i);
                    String subType = subSet.getSubtype();
                    // Empty or "0" subtypes get a letter key from the mssid. Other subtypes index
                    // AreaType.values(), e.g. "4" gives the fifth constant's describe. Numbers
                    // outside the range add no key.
                    if (TextUtils.isEmpty(subType) || "0".equals(subType)) {
                        subTypeList.add(toLetterKey(subSet.getMssid()));
                    } else {
                        int type = Integer.parseInt(subType);
                        if (type >= 0 && type < AreaType.values().length) {
                            subTypeList.add(AreaType.values()[type].getDescribe());
                        }
                    }
                }

                // With an empty cache every key is generated, including repeats, which simply
                // overwrite.
                if (defaultBitmaps.size() == 0) {
                    for (int i = 0; i < subTypeList.size(); i++) {
                        loadBitmaps(subTypeList.get(i), defaultBitmapsClone, selectedBitmapsClone, selectNoneBitmapsClone);
                    }
                } else {
                    // Only keys missing from the live default map are generated; existing bitmaps
                    // are kept as they are.
                    for (int i = 0; i < subTypeList.size(); i++) {
                        String key = subTypeList.get(i);
                        if (!defaultBitmaps.containsKey(key)) {
                            loadBitmaps(subTypeList.get(i), defaultBitmapsClone, selectedBitmapsClone, selectNoneBitmapsClone);
                        }
                    }
                    // Drop icons whose key no longer appears in the new subset list
                    Iterator<Map.Entry<String, Bitmap>> iterator = defaultBitmaps.entrySet().iterator();
                    // Iterates the live map but removes from the copies, so the iterator is not
                    // disturbed.
                    while (iterator.hasNext()) {
                        Map.Entry<String, Bitmap> entry = iterator.next();
                        String key = entry.getKey();
                        // A key is removed only when the last list entry is reached without a
                        // match: for list [A, B] and key C, index 0 misses, index 1 misses and is
                        // last, so C goes.
                        for (int i = 0; i < subTypeList.size(); i++) {
                            if (subTypeList.get(i).equals(key)){
                                break;
                            }
                            if (i == subTypeList.size() - 1) {
                                removeBitmaps(entry.getKey(), defaultBitmapsClone, selectedBitmapsClone, selectNoneBitmapsClone);
                            }
                        }

                    }
                }
                EcoLogger.log(tag, "重新生成图标。。。。。");
            } else {
                // An empty subset list leaves every cached icon empty.
                selectedBitmapsClone.clear();
                selectNoneBitmapsClone.clear();
                defaultBitmapsClone.clear();
            }
            // Each live map is cleared and refilled from its copy, so readers of getBitmapMap keep
            // the same map objects.
            selectNoneBitmaps.clear();
            selectNoneBitmaps.putAll(selectNoneBitmapsClone);
            selectedBitmaps.clear();
            selectedBitmaps.putAll(selectedBitmapsClone);
            defaultBitmaps.clear();
            defaultBitmaps.putAll(defaultBitmapsClone);

            // Stored only after a rebuild, so an unchanged set leaves the previous reference in
            // place.
            AreaListIco.this.mapSet = mapSet;
            return true;
        }

        /**
         * Subsets are paired by mssid, not by position. A subset missing from the old set counts
         * as changed; a pair whose subtypes are both empty counts as equal.
         */
        boolean isSameSubsets(MapSet mapSet, MapSet oldMapSet) {
            for (int i = 0; i < mapSet.getSubsets().size(); i++) {
                MapSubSet mapSubSet = mapSet.getSubsets().get(i);
                // The old subset is looked up by mssid and is null when no subset carries it.
                MapSubSet oldMapSubSet = oldMapSet.getMapSubSet(mapSubSet.getMssid());
                if (mapSubSet != null && oldMapSubSet != null) {
                    if (TextUtils.isEmpty(mapSubSet.getSubtype()) && TextUtils.isEmpty(oldMapSubSet.getSubtype())) {
                        continue;
                    }
                }

                // Reached when either subtype is non-empty or the old subset is missing; an exact
                // string comparison of subtypes decides the result.
                if (oldMapSubSet == null || !mapSubSet.getSubtype().equals(oldMapSubSet.getSubtype())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // After cancellation the listener reference is dropped and no callback runs.
            if (isCancelled()) {
                listenerRef.clear();
                listenerRef = null;
                return;
            }
            // Calls back only when a rebuild happened and the listener has not been collected.
            IconCallback listenerRef = this.listenerRef.get();
            if (aBoolean) {
                if (this.listenerRef.get() != null) {
                    listenerRef.onFinished();
                }
            }
        }

        /**
         * Must be called before execute, since both callbacks dereference listenerRef.
         */
        public void setListener(IconCallback listener) {
            this.listenerRef = new WeakReference<>(listener);
        }
    }
}
