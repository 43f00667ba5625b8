/*
 * Builds and caches area marker bitmaps for map subsets, in three looks per label: default,
 * selected and unselected. A singleton created through getInstance holds three label-keyed maps.
 * updateIcons starts an AsyncTask that compares the new MapSet with the last one loaded; when mid,
 * subset count or a subtype differs, it fills copies of the maps, swaps them in and then calls the
 * listener on the main thread. A subset with a valid nonzero subtype is labeled by its AreaType
 * describe and drawn from a vector drawable named from the type and styleSuffix; any other subset
 * gets a letter from its mssid, drawn as text. release empties the maps and drops the singleton.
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
import java.util.Map;

public class AreaListIcoV2 {

    private String TAG = "AreaListIco";
    private Context context;
    /**
     * Sizes are in pixels, read from dimension resources. iconSizeSel and textSizeSel are set
     * equal to iconSize and textSize, so every Math.min over such a pair below yields the first
     * value.
     */
    private float iconSize;
    private float iconSizeSel;
    /**
     * Edge length in pixels, used only by createTintedBitmap.
     */
    private final float iconSizeLarge;
    private float textSize;
    private float textSizeSel;

    private HashMap<AreaType, Bitmap> maps = new HashMap<>();
    /**
     * Label-keyed bitmaps for the unselected, selected and default looks. IconLoadTask replaces
     * these references with filled copies, and every put, remove and clear touches all three, so
     * they share one key set.
     */
    private HashMap<String, Bitmap> selectNoneIcons = new HashMap<>();
    private HashMap<String, Bitmap> selectedIcons = new HashMap<>();
    private HashMap<String, Bitmap> defaultIcons = new HashMap<>();

    /**
     * Single shared instance: set by getInstance and set back to null by release.
     */
    private static AreaListIcoV2 mInstance;


    /**
     * Clone of the MapSet most recently loaded, compared against the next request to decide
     * whether the icons need rebuilding.
     */
    private MapSet mapSet;
    /**
     * Any value other than "_v2" selects the circled style; "_v2" selects tint-only drawing in
     * createIconBitmap and createTextBitmap.
     */
    private String styleSuffix="";

    /**
     * Keeps the given Context for resource lookups and reads the sizes once; getDimension returns
     * them already converted to pixels.
     */
    private AreaListIcoV2(Context context) {
        this.context = context;
        iconSize = context.getResources().getDimension(R.dimen.x80);
        iconSizeSel = iconSize;  // Align with selected icon size
        iconSizeLarge = context.getResources().getDimension(R.dimen.x110);
        textSize=context.getResources().getDimension(R.dimen.x50);
        textSizeSel=textSize;
    }

    /**
     * Called on the main thread after a load that rebuilt the maps; it is not called when the task
     * found no change.
     */
    public interface IconLoadListener {
        void onIconsLoaded();
    }

    /**
     * Switch icon set by style suffix, e.g. "_v2".
     * Non-default types will load drawables named "ic_<type_lower><styleSuffix>" from drawable resources.
     * Default type falls back to text icons.
     */
    public void setStyleSuffix(String styleSuffix) {
        this.styleSuffix = styleSuffix;
    }

    /**
     * Get resource id for an icon of a given type.
     */
    public int getIconResId(AreaType type, IcoType ico) {
        // For example, BEDROOM with suffix "_v2" looks up the drawable "ic_bedroom_v2";
        // getIdentifier returns 0 when no such resource exists.
        String resName = "ic_" + type.name().toLowerCase() + styleSuffix;
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    private IconLoadTask loadTask;

    /**
     * Clears the caches and forgets the singleton only while an instance is registered, so a later
     * getInstance builds a fresh one. Only a task in the RUNNING state is cancelled; a task still
     * PENDING will run.
     */
    public void release() {
        if (mInstance != null) {
            selectNoneIcons.clear();
            selectedIcons.clear();
            defaultIcons.clear();
            maps.clear();
            mInstance = null;
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * Runs the change check and the icon rendering off the main thread. It works on copies of the
     * caches, so readers keep a complete set until the three references are swapped at the end.
     */
    private class IconLoadTask extends AsyncTask<MapSet, Void, Boolean> {
        /**
         * Weak, so a pending task does not keep the listener alive; onPostExecute skips the call
         * when the listener has been collected.
         */
        private WeakReference<IconLoadListener> listenerRef;

        public void setListener(IconLoadListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected Boolean doInBackground(MapSet... params) {
            // Works on a clone, so later changes to the caller's MapSet do not affect this load;
            // on success the clone becomes mapSet.
            MapSet newMapSet = params[0].clone();
            ArrayList<MapSubSet> newMapSetList = newMapSet.getSubsets();

            // 判断要加载的对不对，如果对，不需要加载
            if (mapSet != null && mapSet.getSubsets() != null) {
                MapSet nowMapSet = mapSet.clone();
                boolean needLoad = false;
                if (nowMapSet.getMid() == null || !nowMapSet.getMid().equals(newMapSet.getMid()) || newMapSetList.size() != nowMapSet.getSubsets().size()) {
                    needLoad = true;
                } else {

                    needLoad = !isSubsetUnchanged(newMapSet, nowMapSet);
                }

                if (!needLoad) {
                    EcoLogger.log(TAG,"图标没有变动。。。。。");
                    return false;
                }

            }


            if (isCancelled()) {
                listenerRef.clear();
                listenerRef = null;
                return false;
            }

            // Shallow copies: the existing bitmaps are shared, and only the copies are changed
            // until the swap below.
            HashMap<String, Bitmap> tempSelectedIcos = (HashMap<String, Bitmap>) selectedIcons.clone();
            HashMap<String, Bitmap> tempSelectNoneIcos = (HashMap<String, Bitmap>) selectNoneIcons.clone();
            HashMap<String, Bitmap> tempDefaultIcos = (HashMap<String, Bitmap>) defaultIcons.clone();

            if (newMapSet != null && newMapSet.getSubsets() != null && newMapSet.getSubsets().size() > 0) {
                ArrayList<String> describe = new ArrayList<>();
                for (int i = 0; i < newMapSet.getSubsets().size(); i++) {

                    MapSubSet subSet = newMapSet.getSubsets().get(i);
                    String subtype = subSet.getSubtype();
                    // A nonzero numeric subtype within the AreaType range maps to that type's
                    // describe; for example, "3" gives BEDROOM's describe. An out-of-range number
                    // adds no label, and a non-numeric subtype makes parseInt throw. An empty
                    // subtype or "0" falls back to the mssid letter.
                    if (!TextUtils.isEmpty(subtype) && !"0".equals(subtype)) {
                        int index = Integer.parseInt(subtype);
                        if (index >= 0 && index < AreaType.values().length) {
                            describe.add(AreaType.values()[index].describe);
                        }
                    } else {
                        describe.add(indexToLetter(subSet.getMssid()));
                    }
                }
                // With an empty cache, every label is rendered; a duplicate label is rendered
                // again and overwrites the same key.
                if (defaultIcons.size()==0){
                    for (int i = 0; i < describe.size(); i++) {
                        loadIcons(describe.get(i), tempDefaultIcos, tempSelectedIcos, tempSelectNoneIcos);

                    }
                }else{
                    // Otherwise, only labels not yet cached are rendered.
                    for (int i = 0; i < describe.size(); i++) {
                        if (!defaultIcons.containsKey(describe.get(i))){
                            loadIcons(describe.get(i), tempDefaultIcos, tempSelectedIcos, tempSelectNoneIcos);
                        }
                    }

                    // Keys that are cached but absent from the new labels are removed from the
                    // copies. Iterating the live defaultIcons while removing from the copies
                    // leaves the map being iterated unchanged.
                    for (Map.Entry<String, Bitmap> stringBitmapEntry : defaultIcons.entrySet()) {
                        String key = stringBitmapEntry.getKey();
                        boolean find=false;
                        for (int i = 0; i < describe.size(); i++) {
                            if (describe.get(i).equals(key)){
                                find=true;
                                break;
                            }
                        }
                        // When no subset produced a label, the stale icons are kept.
                        if (!find && !describe.isEmpty()){
                            removeIcons(stringBitmapEntry.getKey(), tempDefaultIcos, tempSelectedIcos, tempSelectNoneIcos);
                        }
                    }
                }

                EcoLogger.log(TAG,"重新生成图标。。。。。");
            } else {
                // A MapSet with no subsets empties all three caches.
                tempSelectedIcos.clear();
                tempSelectNoneIcos.clear();
                tempDefaultIcos.clear();
            }

            // Assigned from the worker thread; each new map is complete before its reference
            // changes.
            selectNoneIcons = tempSelectNoneIcos;
            selectedIcons = tempSelectedIcos;
            defaultIcons = tempDefaultIcos;
            mapSet=newMapSet;
            return true;
        }

        /**
         * Matches subsets by mssid rather than by position, so reordering alone is not a change.
         * Two empty subtypes count as equal; otherwise the strings must match exactly, so ""
         * against "0" is a change. A new mssid missing from the old set returns false. The caller
         * has already checked that the subset counts are equal.
         */
        public boolean isSubsetUnchanged(MapSet newMapSet, MapSet oldMapSet) {
            for (int i = 0; i < newMapSet.getSubsets().size(); i++) {
                MapSubSet newSubset = newMapSet.getSubsets().get(i);
                MapSubSet oldSubset =oldMapSet.getMapSubSet(newSubset.getMssid());

                if (newSubset != null && oldSubset != null) {
                    if (!(TextUtils.isEmpty(newSubset.getSubtype())&&TextUtils.isEmpty(oldSubset.getSubtype()))){
                        if (! (TextUtils.equals(newSubset.getSubtype(), oldSubset.getSubtype()))){
                            return false;
                        }
                    }

                } else {
                    return false;
                }
            }return true;
        }

        @Override
        protected void onPostExecute(Boolean complete) {
            if (isCancelled()) {
                listenerRef.clear();
                listenerRef = null;
                return;
            }
            IconLoadListener listener = listenerRef.get();
            if (complete) {
                if (listenerRef.get() != null) {
                    listener.onIconsLoaded();
                }
            }
        }
    }


    /**
     * Renders the three looks for one label straight into the live caches, unlike loadIcons, which
     * fills the maps passed to it.
     */
    private void putIconsFor(AreaType type, String name) {
        if (type == AreaType.DEFAULT) {
            AreaType temtype = AreaType.DEFAULT.setDescribe(name);
            Bitmap bitmap = createTextBitmap(temtype, IcoType.DEFAULT);
            defaultIcons.put(name, bitmap);
            Bitmap selectedbitmap = createTextBitmap(temtype, IcoType.SELECTED);
            selectedIcons.put(name, selectedbitmap);
            Bitmap selectNonebitmap = createTextBitmap(temtype, IcoType.SELECTENONE);
            selectNoneIcons.put(name, selectNonebitmap);
        } else {
            Bitmap bitmap = createIcon(type, IcoType.DEFAULT);
            defaultIcons.put(name, bitmap);
            Bitmap selectedbitmap = createIcon(type, IcoType.SELECTED);
            selectedIcons.put(name, selectedbitmap);
            Bitmap selectNonebitmap = createIcon(type, IcoType.SELECTENONE);
            selectNoneIcons.put(name, selectNonebitmap);
        }
    }

    /**
     * The varargs order is fixed: default map, then selected map, then unselected map.
     */
    private void loadIcons(String name, HashMap<String, Bitmap>... maps) {
        // Names made only of ASCII letters, or matching no AreaType describe, are mssid labels
        // drawn as text. Any other name finds its drawable through its AreaType.
        if (name.matches("[a-zA-Z]+") || findAreaType(name) == null) {
            // DEFAULT's describe is overwritten with the label, so createTextBitmap draws that
            // text.
            AreaType temtype = AreaType.DEFAULT.setDescribe(name);
            Bitmap bitmap = createTextBitmap(temtype, IcoType.DEFAULT);
            maps[0].put(name, bitmap);
            Bitmap selectedbitmap = createTextBitmap(temtype, IcoType.SELECTED);
            maps[1].put(name, selectedbitmap);
            Bitmap selectNonebitmap = createTextBitmap(temtype, IcoType.SELECTENONE);
            maps[2].put(name, selectNonebitmap);
        } else {
            AreaType temtype = findAreaType(name);
            Bitmap bitmap = createIcon(temtype, IcoType.DEFAULT);
            maps[0].put(name, bitmap);
            Bitmap selectedbitmap = createIcon(temtype, IcoType.SELECTED);
            maps[1].put(name, selectedbitmap);
            Bitmap selectNonebitmap = createIcon(temtype, IcoType.SELECTENONE);
            maps[2].put(name, selectNonebitmap);
        }
    }

    private void removeIcons(String name, HashMap<String, Bitmap>... maps) {
        maps[0].remove(name);
        maps[1].remove(name);
        maps[2].remove(name);
    }

    /**
     * Returns the live map reference. A later load replaces this map rather than changing it, so a
     * held reference keeps the older set. SINGLE and null give null.
     */
    public HashMap<String, Bitmap> getIconMap(IcoType type) {
        if (type == IcoType.SELECTENONE) {
            return selectNoneIcons;
        } else if (type == IcoType.DEFAULT) {
            return defaultIcons;
        } else if (type == IcoType.SELECTED) {
            return selectedIcons;
        }
        return null;
    }

    public static AreaListIcoV2 getCurrent() {
        return mInstance;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static AreaListIcoV2 getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AreaListIcoV2(context);
        }
        return mInstance;
    }

    /**
     * Linear search by describe text. It returns null when no constant matches, which loadIcons
     * treats as a text label.
     */
    private AreaType findAreaType(String describe) {

        AreaType[] typeList = AreaType.values();
        for (int i = 0; i < typeList.length; i++) {
            if (typeList[i].getDescribe().equals(describe)) {
                return typeList[i];
            }
        }
        return null;
    }
    /**
     * Maps a numeric mssid to one character: 0 to 25 give 'A' to 'Z', and 26 to 51 give 'a' to
     * 'z'. For example, "3" gives 'D' (3+65=68) and "27" gives 'b' (27+71=98). Empty input or a
     * non-digit first character gives "A". A string that starts with a digit but is not a whole
     * integer makes parseInt throw.
     */
    public static String indexToLetter(String index) {
        if(TextUtils.isEmpty(index)){
            return "A";
        }
        char ch = index.charAt(0);
        if(Character.isDigit(ch)){
            int alp=Integer.parseInt(index);
            if (alp<26){
                alp+=65;
            }else{
                alp+=97-26;
            }
            return String.valueOf((char) alp);
        }else{
            return "A";
        }
    }

    public enum AreaType {

        DEFAULT("默认"),
        PARLOUR("客厅"),// 客厅
        DININGROOM("餐厅"),// 餐厅
        BEDROOM("卧室"),// 卧室
        STUDY("书房"),// 书房
        KITCHEN("厨房"),// 厨房
        TOILET("卫浴间"),// 卫浴间
        LAUNDRY("洗衣房"),// 洗衣房
        LOUNGE("休息室"),// 休息室
        STOREROOM("储藏室"),// 储藏室
        KIDS("儿童房"),// 儿童房
        SUNLIGHTROOM("阳光房"),// 阳光房
        CORRIDOR("走廊"),// 走廊
        BALCONY("阳台"),// 阳台
        FITNESSROOM("健身房");// 健身房

        AreaType(String s) {
            this.describe = s;
        }

        private String describe;

        public String getDescribe() {
            return describe;
        }

        /**
         * Changes the describe of the shared constant itself and returns it. After a call, DEFAULT
         * carries the last label set, and findAreaType matches that label rather than the original
         * text.
         */
        public AreaType setDescribe(String describe) {
            this.describe = describe;
            return this;
        }
    }


    public enum IcoType {
        /**
         * SINGLE has no branch of its own in the drawing methods: createIconBitmap tints it like
         * DEFAULT, and getIconMap returns null for it.
         */
        SELECTENONE, SELECTED, DEFAULT, SINGLE
    }

    /**
     * Draws the vector resource into a square bitmap of iconSize pixels. Outside the "_v2" style,
     * SELECTED puts a white glyph on a filled "#7ec8e0" disc, and SELECTENONE puts a "#7ec8e0"
     * glyph on a white disc ringed with a "#7ec8e0" stroke; with "_v2", only the glyph tint
     * changes. DEFAULT and SINGLE use "#2d2d2d" in both styles.
     */
    public Bitmap createIconBitmap(int resId, IcoType type) {
        Drawable vectorDrawable = loadVectorDrawable(resId);
        Drawable wrapDrawable = DrawableCompat.wrap(vectorDrawable);
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        int padding = 0;
        double paddingPer = 0.8;
        padding = (int) (Math.min(iconSize, iconSizeSel) * paddingPer);
        wrapDrawable.setBounds(padding, padding, padding, padding);
        Bitmap bitmap = Bitmap.createBitmap((int) Math.min(iconSize, iconSizeSel), (int) Math.min(iconSize, iconSizeSel), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (type == IcoType.SELECTED) {
            if (!"_v2".equals(styleSuffix)){
                DrawableCompat.setTint(wrapDrawable, Color.WHITE);
                bgPaint.setColor(Color.parseColor("#7ec8e0"));
                canvas.drawCircle((float) (canvas.getWidth()/2.0), (float) (canvas.getHeight()/2.0), (float) (canvas.getWidth()/2.0), bgPaint);
            }else{
                DrawableCompat.setTint(wrapDrawable, Color.parseColor("#7ec8e0"));
            }

        } else if (type == IcoType.SELECTENONE) {
            if (!"_v2".equals(styleSuffix)){
                DrawableCompat.setTint(wrapDrawable, Color.parseColor("#7ec8e0"));
                bgPaint.setColor(Color.WHITE);
                canvas.drawCircle((float) (canvas.getWidth()/2.0), (float) (canvas.getHeight()/2.0), (float) (canvas.getWidth()/2.0), bgPaint);
                bgPaint.setColor(Color.parseColor("#7ec8e0"));
                bgPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle((float) (canvas.getWidth()/2.0), (float) (canvas.getHeight()/2.0), (float) (canvas.getWidth()/2.0), bgPaint);
            }else{
                DrawableCompat.setTint(wrapDrawable, Color.parseColor("#2d2d2d"));
            }

        } else {
            DrawableCompat.setTint(wrapDrawable, Color.parseColor("#2d2d2d"));
        }
        // These bounds replace the earlier ones, so the glyph is scaled to the full bitmap and
        // drawn over any disc.
        wrapDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        wrapDrawable.draw(canvas);
        return bitmap;
    }

    private Drawable loadVectorDrawable(int resId) {
        return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
    }

    /**
     * Draws the type's describe text centered in a square of iconSize pixels, with the same
     * background and color rules as createIconBitmap. DEFAULT and SINGLE leave the paint at its
     * default black with no background.
     */
    public Bitmap createTextBitmap(AreaType type, IcoType ico)  {
        String url = type.getDescribe();
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        Bitmap bitmap = null;
        float size = Math.min(iconSize, iconSizeSel);
        textPaint.setTextSize(Math.min(textSize,textSizeSel));
        bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (ico == IcoType.SELECTED) {
            if (!"_v2".equals(styleSuffix)) {
                textPaint.setColor(Color.WHITE);
                bgPaint.setColor(Color.parseColor("#7ec8e0"));
                canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0), (float) (canvas.getWidth() / 2.0), bgPaint);
            } else {
                textPaint.setColor(Color.parseColor("#7ec8e0"));
            }
        } else if (ico == IcoType.SELECTENONE) {
            if (!"_v2".equals(styleSuffix)) {
                bgPaint.setColor(Color.WHITE);
                textPaint.setColor(Color.parseColor("#7ec8e0"));
                canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0), (float) (canvas.getWidth() / 2.0), bgPaint);
                bgPaint.setColor(Color.parseColor("#7ec8e0"));
                bgPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0), (float) (canvas.getWidth() / 2.0), bgPaint);
            } else {
                // New selectNone default style: icon_selectNone=#2d2d2d
                textPaint.setColor(Color.parseColor("#2d2d2d"));
            }
        }
        float width = textPaint.measureText(url);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This baseline centers the ascent-to-descent box vertically: with height 80, ascent -40
        // and descent 10, it gives 40 - 10 + 25 = 55.
        float y = (float) (canvas.getHeight() / 2.0 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2.0);
        // Horizontal start that centers the measured text width.
        canvas.drawText(url, canvas.getWidth() / 2 - width / 2, y, textPaint);
        return bitmap;
    }
    /**
     * For DEFAULT, describe is taken as an mssid and drawn as its letter; for example, "2" draws
     * "C". Other types ignore describe and use their drawable.
     */
    public Bitmap createIconWithDescribe(AreaType type, IcoType ico,String describe) {
        Bitmap bitmap = null;
        if (type == AreaType.DEFAULT) {
            bitmap = createTextBitmap(type.setDescribe(indexToLetter(describe)), ico);
        } else {
            int resId = getIconResId(type, ico);
            bitmap = createIconBitmap(resId, ico);
        }
        return bitmap;
    }
    /**
     * DEFAULT draws its current describe as text; any other type draws its drawable resource.
     */
    public Bitmap createIcon(AreaType type, IcoType ico) {
        Bitmap bitmap = null;
        if (type == AreaType.DEFAULT) {
            bitmap = createTextBitmap(type, ico);
        } else {
            int resId = getIconResId(type, ico);
            bitmap = createIconBitmap(resId, ico);
        }
        return bitmap;
    }

    /**
     * Draws the type's drawable at the larger iconSizeLarge, with a caller-chosen tint and no
     * background. There is no text case for DEFAULT.
     */
    public Bitmap createTintedBitmap(AreaType type, IcoType ico, int color) {
        int resId = getIconResId(type, ico);
        Drawable vectorDrawable = loadVectorDrawable(resId);
        Drawable wrapDrawable = DrawableCompat.wrap(vectorDrawable);
        DrawableCompat.setTint(wrapDrawable, color);
        Bitmap bitmap = Bitmap.createBitmap((int) iconSizeLarge, (int) iconSizeLarge, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        wrapDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        wrapDrawable.draw(canvas);
        return bitmap;
    }

    public float getHalfIconSize() {
        return iconSize / 2;
    }


    /**
     * Starts at 1 to skip DEFAULT, giving one default-look bitmap per room type, keyed by the enum
     * constant.
     */
    public HashMap<AreaType, Bitmap> getAllTypeBitmaps() {
        HashMap<AreaType, Bitmap> map = new HashMap<>();
        int start = 1;
        for (int i = start; i < AreaType.values().length; i++) {
            Bitmap bitmap = createIcon(AreaType.values()[i], IcoType.DEFAULT);
            if (bitmap != null) {
                map.put(AreaType.values()[i], bitmap);
            }
        }
        return map;
    }

    /**
     * Keys each bitmap by its type's describe, so for DEFAULT the key is whatever label that
     * constant currently holds.
     */
    public HashMap<String, Bitmap> createIconMap(AreaType[] types, IcoType ico, int tintColor) {
        HashMap<String, Bitmap> map = new HashMap<>();
        for (int i = 0; i < types.length; i++) {
            Bitmap bitmap = createIcon(types[i], ico);
            if (bitmap != null) {
                map.put(types[i].getDescribe(), bitmap);
            }
        }
        return map;
    }


    /**
     * A null MapSet or subset list returns without starting a task or calling the listener. Each
     * call starts a new task, and loadTask keeps only the latest one, which release can cancel.
     */
    public void updateIcons(MapSet mapSet, IconLoadListener listener) {
        if (mapSet == null || mapSet.getSubsets() == null) {
            return;
        }
        loadTask = new IconLoadTask();
        loadTask.setListener(listener);
        loadTask.execute(mapSet);
    }
}
