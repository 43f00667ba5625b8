/*
 * Builds and caches the bitmaps used as room-area icons on the map, one per area key in three
 * looks: default, selected and unselected. A single instance, created from the first Context
 * passed to getInstance, owns three String-keyed maps that loadIcons refreshes on a background
 * AsyncTask. The task edits copies, swaps them in, then calls the IconsReadyListener on the main
 * thread. A key is either an AreaType description, drawn from a vector resource found by name, or
 * a letter derived from a subset id, drawn as centred text. The DEFAULT enum constant's
 * description is rewritten before each text draw, so that constant carries shared mutable state.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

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

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AreaListIco {

    private HashMap<AreaType, Bitmap> typeBitmaps = new HashMap<AreaType, Bitmap>();
    /**
     * After a load the three icon maps share one key set: the same area key maps to its
     * unselected, selected and default bitmap. loadIcons replaces these map objects rather than
     * editing them, so a reference obtained from getIcons before a load keeps the old contents.
     */
    private HashMap<String, Bitmap> selectNoneIcons = new HashMap<String, Bitmap>();
    private HashMap<String, Bitmap> selectedIcons = new HashMap<String, Bitmap>();
    private HashMap<String, Bitmap> defaultIcons = new HashMap<String, Bitmap>();
    private Context context;
    /**
     * iconSize and minIconSize start at the same dimension, so Math.min of them in the create
     * methods yields that one size.
     */
    private float iconSize;
    private float minIconSize;
    /**
     * Used only for IcoType.DEFAULT vector icons, which are drawn larger and without a backing
     * circle.
     */
    private final float defaultIconSize;
    private float textSize;
    private float minTextSize;
    /**
     * Holds only the most recent load; release cancels it only while its status is RUNNING, so a
     * pending or finished task is left alone.
     */
    private MapLoadTask loadTask;

    /**
     * The map the task last processed, compared with each new request so an unchanged map is not
     * redrawn; it is read and written on the background thread.
     */
    private MapSet currentMapSet;

    private String tag = "AreaListIco";

    /**
     * Removes one key from the first three maps given; callers pass exactly three, and fewer would
     * throw ArrayIndexOutOfBoundsException.
     */
    private void removeFromMaps(String name, HashMap<String, Bitmap>... maps) {
        maps[0].remove(name);
        maps[1].remove(name);
        maps[2].remove(name);
    }


    /**
     * Called on the main thread only after a load that replaced the maps; a load skipped as
     * unchanged, or a cancelled one, does not call it.
     */
    public interface IconsReadyListener {
        void onIconsReady();
    }

    private static AreaListIco instance;

    /**
     * getDimension returns these sizes already converted to pixels.
     */
    private AreaListIco(Context ctx) {
        context = ctx;
        iconSize = context.getResources().getDimension(R.dimen.x80);
        minIconSize = iconSize;

        defaultIconSize = context.getResources().getDimension(R.dimen.x110);

        textSize = context.getResources().getDimension(R.dimen.x50);
        minTextSize = textSize;
    }

    /**
     * The Context from the first call is kept for the life of the instance; ctx on later calls is
     * ignored until release resets the singleton.
     */
    public static AreaListIco getInstance(Context ctx) {
        if (instance == null) {
            instance = new AreaListIco(ctx);
        }
        return instance;
    }

    /**
     * Returns null before the first getInstance or after release, without creating anything.
     */
    public static AreaListIco peekInstance() {
        return instance;
    }

    /**
     * Clearing the maps and nulling the singleton makes the next getInstance rebuild the sizes
     * from a fresh Context.
     */
    public void release() {
        if (instance!=null) {
            selectNoneIcons.clear();
            selectedIcons.clear();
            defaultIcons.clear();
            typeBitmaps.clear();
            instance = null;
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * SINGLE returns null, so callers must handle a null result.
     */
    public HashMap<String, Bitmap> getIcons(IcoType state) {
        if (state == IcoType.SELECTENONE) return selectNoneIcons;
        if (state == IcoType.DEFAULT) return defaultIcons;
        if (state == IcoType.SELECTED) return selectedIcons;

        return null;
    }

    private Drawable loadDrawable(int resId) {
        return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
    }

    /**
     * The bitmap is a square of defaultIconSize for DEFAULT and the regular size otherwise.
     * SELECTED draws a filled circle of radius half the width behind a white-tinted vector;
     * SELECTENONE draws a white circle behind a vector tinted with the other colour; DEFAULT and
     * SINGLE draw the untinted vector on a transparent background.
     */
    public Bitmap createVectorIcon(int resId, IcoType state) {
        Drawable drawable = DrawableCompat.wrap(loadDrawable(resId));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float iconSize = (state == IcoType.DEFAULT) ? defaultIconSize : Math.min(this.iconSize, minIconSize);
        Bitmap ret = Bitmap.createBitmap((int) iconSize, (int) iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        if (state == IcoType.SELECTED) {
            DrawableCompat.setTint(drawable, Color.WHITE);
            paint.setColor(Color.parseColor("#67ccdf"));
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0),
                    (float) (canvas.getWidth() / 2.0), paint);

        } else if (state == IcoType.SELECTENONE) {
            DrawableCompat.setTint(drawable, Color.parseColor("#36518a"));
            paint.setColor(Color.WHITE);
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0),
                    (float) (canvas.getWidth() / 2.0), paint);
        }
        // Bounds must be set before draw, otherwise the vector is drawn with empty bounds; here it
        // fills the whole square.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return ret;
    }

    /**
     * Draws type's current description as text centred in a square; for DEFAULT and SINGLE no
     * circle is drawn and the text keeps Paint's default black colour.
     */
    public Bitmap createTextIcon(AreaType type, IcoType state) {
        String name = type.getDescribe();
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);

        float iconSize = Math.min(this.iconSize, minIconSize);
        textPaint.setTextSize(Math.min(textSize, minTextSize));

        Bitmap ret = Bitmap.createBitmap((int) iconSize, (int) iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);


        if (state == IcoType.SELECTED) {
            textPaint.setColor(Color.WHITE);
            paint.setColor(Color.parseColor("#67ccdf"));
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0),
                    (float) (canvas.getWidth() / 2.0), paint);

        } else if (state == IcoType.SELECTENONE) {
            paint.setColor(Color.WHITE);
            textPaint.setColor(Color.parseColor("#36518a"));
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0),
                    (float) (canvas.getWidth() / 2.0), paint);
        }

        float w = textPaint.measureText(name);

        // Ascent is negative. With height 80, ascent -40 and descent 10, the baseline is 40 - 10 +
        // 25 = 55, so the glyph box spans 15 to 65 and is centred on 40.
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        // baseline that centres the text vertically
        float baseLineY = (float) (canvas.getHeight() / 2d -
                fm.descent + (fm.descent - fm.ascent) / 2d);

        // canvas.getWidth() / 2 is integer division, so with an odd width the text sits half a
        // pixel left of centre.
        canvas.drawText(name, (float) (canvas.getWidth() / 2 - w / 2), baseLineY, textPaint);
        return ret;
    }

    /**
     * Every type except DEFAULT uses a vector resource looked up by name; DEFAULT is drawn as text
     * from its description.
     */
    public Bitmap createIcon(AreaType type, IcoType state) {
        if (type != AreaType.DEFAULT) {
            int drawableId = getDrawableId(type, state);
            return createVectorIcon(drawableId, state);
        } else {
            return createTextIcon(type, state);
        }
    }

    /**
     * For DEFAULT, toLetter turns letter into one character, which is stored as DEFAULT's
     * description before drawing, so later getDescribe calls on DEFAULT return that letter too.
     */
    public Bitmap createIconWithLetter(AreaType type, IcoType state, String letter) {
        if (type != AreaType.DEFAULT) {
            int drawableId = getDrawableId(type, state);
            return createVectorIcon(drawableId, state);
        } else {
            return createTextIcon(type.setDescribe(toLetter(letter)), state);
        }
    }

    /**
     * Half of iconSize, not of defaultIconSize, so it matches the selected and unselected icons.
     */
    public float getHalfIconSize() {
        return iconSize / 2;
    }


    /**
     * Starts at index 1 to skip DEFAULT, the first constant, so the result holds one default-state
     * vector icon per room type, keyed by AreaType.
     */
    public HashMap<AreaType, Bitmap> createDefaultIcons() {
        HashMap<AreaType, Bitmap> ret = new HashMap<AreaType, Bitmap>();
        int length = AreaType.values().length;
        for (int i = 1; i < length; i++) {
            Bitmap b = createIcon(AreaType.values()[i], IcoType.DEFAULT);
            if (b != null) {
                ret.put(AreaType.values()[i], b);
            }
        }
        return ret;
    }

    /**
     * Builds a resource name from the lower-cased constant name: KITCHEN gives ic_kitchen_def for
     * DEFAULT and ic_kitchen for any other state. getIdentifier returns 0 when no such drawable
     * exists.
     */
    public int getDrawableId(AreaType type, IcoType state) {
        String name;
        if (state == IcoType.DEFAULT) {
            name = "ic" + "_" + type.name().toLowerCase() + "_" + "def";
        } else {
            name = "ic" + "_" + type.name().toLowerCase();
        }
        return context.getResources().getIdentifier(
                name, "drawable", context.getPackageName());
    }

    /**
     * Keys the result by each type's description, so two types with the same description keep only
     * the later bitmap.
     */
    public HashMap<String, Bitmap> createIcons(AreaType[] types, IcoType state, int scale) {
        HashMap<String, Bitmap> ret = new HashMap<String, Bitmap>();
        for (int i = 0; i < types.length; i++) {
            Bitmap b = createIcon(types[i], state);
            if (b != null) {
                ret.put(types[i].getDescribe(), b);
            }
        }
        return ret;
    }


    /**
     * A null map or a null subset list is ignored, and the listener is not called. Each call
     * starts a new task and overwrites loadTask, so release can only cancel the latest one.
     */
    public void loadIcons(MapSet mapSet, IconsReadyListener listener) {
        if (mapSet == null || mapSet.getSubsets() == null) {
            return;
        }
        loadTask = new MapLoadTask();
        loadTask.setCallback(listener);
        loadTask.execute(mapSet);
    }


    // Maps a numeric index to a letter: 0-25 become 'A'-'Z', 26 and above continue from 'a'.
    public static String toLetter(String index) {
        // Null, empty or non-digit-leading input gives "A". For example "3" gives 3 + 65 = 68,
        // 'D', and "27" gives 27 + 71 = 98, 'b'. A leading digit followed by non-digits makes
        // parseInt throw NumberFormatException.
        String random = "A";
        if (TextUtils.isEmpty(index)) {
            return random;
        }
        if (Character.isDigit(index.charAt(0))) {
            int i = Integer.parseInt(index);
            if (i >= 26) {
                i += 71;
            } else {
                i += 65;
            }
            return String.valueOf((char) i);
        }
        return random;

    }

    /**
     * SINGLE takes no branch of its own in the drawing code: it gets the regular size with no
     * circle and no tint, and getIcons returns null for it.
     */
    public enum IcoType {
        SELECTENONE,
        SELECTED,
        DEFAULT,
        SINGLE
    }


    /**
     * Matches on the current description, so DEFAULT matches whatever text setDescribe last stored
     * in it. Returns null when nothing matches.
     */
    private AreaType findAreaType(String type) {
        AreaType[] values = AreaType.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getDescribe().equals(type)) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * The ordinal doubles as the numeric subtype of a MapSubSet: 0 is DEFAULT and 1 to 11 are
     * rooms, which doInBackground reads with values()[type].
     */
    public enum AreaType {
        DEFAULT("默认"), PARLOUR("客厅"), DININGROOM("餐厅"), BEDROOM("卧室"), STUDY("书房"), KITCHEN("厨房"), TOILET("卫浴间"), LAUNDRY("洗衣房"), LOUNGE("休息室"), STOREROOM("储藏室"), KIDS("儿童房"), SUNLIGHTROOM("阳光房");
        private String describe;

        AreaType(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }

        /**
         * Changes the enum constant itself and returns it, so every user of that constant in the
         * process sees the new description.
         */
        public AreaType setDescribe(String describe) {
            this.describe = describe;
            return this;
        }
    }

    /**
     * All-letter keys, and keys matching no room description, get text icons. setDescribe is
     * repeated before each draw because the description lives in the shared constant.
     */
    private void putIconsFor(String key, HashMap<String, Bitmap>... maps) {
        // The maps must come in the order default, selected, unselected; doInBackground passes
        // temp3, temp1 and temp2 to match.
        if (key.matches("[a-zA-Z]+") || findAreaType(key) == null) {
            Bitmap b = createTextIcon(AreaType.DEFAULT.setDescribe(key), IcoType.DEFAULT);
            maps[0].put(key, b);
            b = createTextIcon(AreaType.DEFAULT.setDescribe(key), IcoType.SELECTED);
            maps[1].put(key, b);
            b = createTextIcon(AreaType.DEFAULT.setDescribe(key), IcoType.SELECTENONE);
            maps[2].put(key, b);
        } else {
            AreaType t = findAreaType(key);
            Bitmap b = createIcon(t, IcoType.DEFAULT);
            maps[0].put(key, b);
            b = createIcon(t, IcoType.SELECTED);
            maps[1].put(key, b);
            b = createIcon(t, IcoType.SELECTENONE);
            maps[2].put(key, b);

        }
    }

    /**
     * Unlike putIconsFor, this writes straight into the live maps rather than into copies.
     */
    private void createIconsFor(AreaType type, String key) {
        Bitmap b;
        if (type == AreaType.DEFAULT) {
            b = createTextIcon(AreaType.DEFAULT.setDescribe(key), IcoType.DEFAULT);
            defaultIcons.put(key, b);
            b = createTextIcon(AreaType.DEFAULT.setDescribe(key), IcoType.SELECTED);
            selectedIcons.put(key, b);
            b = createTextIcon(AreaType.DEFAULT.setDescribe(key), IcoType.SELECTENONE);
            selectNoneIcons.put(key, b);
        } else {
            b = createIcon(type, IcoType.DEFAULT);
            defaultIcons.put(key, b);
            b = createIcon(type, IcoType.SELECTED);
            selectedIcons.put(key, b);
            b = createIcon(type, IcoType.SELECTENONE);
            selectNoneIcons.put(key, b);

        }
    }


    /**
     * Runs the comparison and the bitmap drawing off the main thread; the Boolean result is true
     * only when the icon maps were replaced.
     */
    private class MapLoadTask extends AsyncTask<MapSet, Void, Boolean> {
        private WeakReference<IconsReadyListener> callbackRef;


        @Override
        protected Boolean doInBackground(MapSet... params) {
            // skip regeneration when the map and its subset types are unchanged
            MapSet mapset = params[0].clone();
            ArrayList<MapSubSet> subSets = mapset.getSubsets();

            // Skips the rebuild only when the map id matches and both maps have the same number of
            // subsets with matching mssid and subtype; any difference falls through to a rebuild.
            if (null != currentMapSet) {
                if (currentMapSet.getSubsets() != null) {
                    MapSet clone = currentMapSet.clone();
                    if (clone.getMid() != null && clone.getMid().equals(mapset.getMid())) {
                        if (subSets.size() == clone.getSubsets().size()) {
                            if (isSameSubsets(mapset, clone)) {
                                Logger.log(tag, "图标没有变动。。。。。");
                                return false;
                            }
                        }
                    }

                }
            }

            // Cancellation is checked only here; a cancel arriving later in the run does not stop
            // the swap.
            if (isCancelled()) {
                callbackRef.clear();
                callbackRef = null;
                return false;
            }


            // Edits go to copies. The live maps are only swapped for them at the end.
            HashMap<String, Bitmap> temp1 = (HashMap<String, Bitmap>) selectedIcons.clone();
            HashMap<String, Bitmap> temp2 = (HashMap<String, Bitmap>) selectNoneIcons.clone();
            HashMap<String, Bitmap> temp3 = (HashMap<String, Bitmap>) defaultIcons.clone();

            if (mapset != null && mapset.getSubsets() != null && mapset.getSubsets().size() > 0) {
                ArrayList<String> currentSubsets = new ArrayList<String>();
                // Each subset yields one key. An empty or "0" subtype becomes a letter from the
                // subset id, so mssid "2" gives "C"; a subtype such as "4" picks values()[4],
                // STUDY, and uses its description. Subtypes outside 0 to 11 add no key, and a
                // non-numeric subtype throws NumberFormatException.
                for (int i = 0; i < mapset.getSubsets().size(); i++) {
                    MapSubSet sub = mapset.getSubsets().get(i);
                    String subtype = sub.getSubtype();
                    if (TextUtils.isEmpty(subtype) || "0".equals(subtype)) {
                        currentSubsets.add(toLetter(sub.getMssid()));
                    } else {
                        int type = Integer.parseInt(subtype);
                        if (type >= 0 && type < AreaType.values().length) {
                            AreaType t = AreaType.values()[type];
                            currentSubsets.add(t.getDescribe());
                        }
                    }
                }
                // With an empty cache every key is drawn; otherwise only keys not yet cached are
                // drawn, and cached keys no longer present are removed.
                if (defaultIcons.size() == 0) {
                    for (int i = 0; i < currentSubsets.size(); i++) {
                        putIconsFor(currentSubsets.get(i), temp3, temp1, temp2);
                    }

                } else {
                    for (int i = 0; i < currentSubsets.size(); i++) {
                        String sub = currentSubsets.get(i);
                        if (!defaultIcons.containsKey(sub)) { // 把新的assets放进去
                            putIconsFor(currentSubsets.get(i), temp3, temp1, temp2);
                        }
                    }
                    // The loop walks the live map but removes only from the copies, so iteration
                    // never hits ConcurrentModificationException. An entry is removed only when
                    // the inner loop reaches the last key without a match.
                    for (HashMap.Entry<String, Bitmap> entry : defaultIcons.entrySet()) {
                        String subtype = entry.getKey();
                        boolean needRemove = true;
                        for (int j = 0; j < currentSubsets.size(); j++) {
                            String sub = currentSubsets.get(j);
                            if (sub.equals(subtype)) { // 已经存在的assets
                                needRemove = false;
                                break;
                            }
                            if (j == currentSubsets.size() - 1) {
                                if (needRemove) { // 需要被删除的assets
                                    removeFromMaps(entry.getKey(), temp3, temp1, temp2);
                                }
                            }
                        }
                    }

                }
                Logger.log(tag, "重新生成图标。。。。。");

            } else {
                temp1.clear();
                temp2.clear();
                temp3.clear();
            }

            // HashMap.clone is shallow, so keys kept from the previous load still point at the
            // same Bitmap objects after the swap.
            selectNoneIcons = temp2;
            selectedIcons = temp1;
            defaultIcons = temp3;

            // Stored after the swap so the next request is compared against the map whose icons
            // are now cached.
            currentMapSet = mapset;

            return true;
        }

        /**
         * Walks the first argument's subsets and looks each one up by mssid in the second; returns
         * false on a missing id, an empty subtype or a differing subtype. Together with the size
         * check in doInBackground this decides whether the map is unchanged.
         */
        public boolean isSameSubsets(MapSet newSets, MapSet oldSets) {
            for (int i = 0; i < newSets.getSubsets().size(); i++) {
                MapSubSet oldSub = newSets.getSubsets().get(i);
                MapSubSet newSub = oldSets.getMapSubSet(oldSub.getMssid());
                if (newSub != null && !TextUtils.isEmpty(oldSub.getSubtype())) {
                    if (!oldSub.getSubtype().equals(newSub.getSubtype())) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // A cancelled task drops its listener reference; otherwise the listener is called only
            // for a true result and only if it has not yet been garbage-collected.
            if (isCancelled()) {
                callbackRef.clear();
                callbackRef = null;
                return;
            }
            IconsReadyListener listener = callbackRef.get();

            if (aBoolean && callbackRef.get() != null) {
                listener.onIconsReady();
            }

        }

        /**
         * Held weakly so a pending task does not keep the listener alive.
         */
        public void setCallback(IconsReadyListener listener) {
            callbackRef = new WeakReference<IconsReadyListener>(listener);
        }
    }
}
