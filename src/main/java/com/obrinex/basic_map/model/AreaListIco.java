/*
 * Creates and caches round area icons in default, selected and unselected variants, drawn either
 * from vector drawables looked up by name or as text inside a circle. One shared instance holds
 * three caches keyed by area string. updateIcons starts an IconLoadTask that derives one key per
 * map subset: a room-type describe string, or a letter from the subset id. The task adds missing
 * keys and drops stale ones on clones of the caches, copies the result back, then calls the
 * listener. Drawing a text icon for a custom name rewrites AreaType.DEFAULT's describe string,
 * which every later caller then sees.
 */
package com.obrinex.basic_map.model;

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

import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.map.MapResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AreaListIco {
    private static AreaListIco instance;
    private HashMap<AreaType, Bitmap> typeBitmaps = new HashMap<>();
    /**
     * The three caches share keys; their contents are replaced in place by IconLoadTask and are
     * exposed through getIconsByType.
     */
    private HashMap<String, Bitmap> selectNoneIcons = new HashMap<>();
    private HashMap<String, Bitmap> selectedIcons = new HashMap<>();
    private HashMap<String, Bitmap> defaultIcons = new HashMap<>();

    private Context context;
    /**
     * Icons other than default drawable ones are drawn at the smaller of iconSize and
     * baseIconSize; both start equal.
     */
    private float iconSize;
    private float baseIconSize;
    private String tag = "AreaListIco";

    /**
     * Side length for DEFAULT drawable icons and for drawTintedIcon.
     */
    private final float defaultIconSize;
    /**
     * The map set icons were last rebuilt for; IconLoadTask compares against it to skip unchanged
     * layouts.
     */
    private MapSet lastMapSet;
    private float textSize;
    private float textSizeLimit;
    /**
     * The most recently started task; release cancels it while it is running.
     */
    private IconLoadTask iconTask;

    /**
     * The varargs order is [0] default, [1] selected, [2] unselected, and callers pass def, icons,
     * selectNone in that order. Ids made only of ASCII letters, or ids that match no AreaType
     * describe string, get text icons; any other id is matched against AreaType describe strings.
     */
    private void loadIcons(String id, HashMap<String, Bitmap>... icos) {
        if (id.matches("[a-zA-Z]+") || findAreaType(id) == null) {
            AreaType areaType = AreaType.DEFAULT;
            // setDescribe changes the shared DEFAULT constant, so drawTextIcon draws id as text
            // and later findAreaType calls for this id return DEFAULT.
            areaType = areaType.setDescribe(id);
            Bitmap txtBitmap = drawTextIcon(areaType, IcoType.DEFAULT);
            icos[0].put(id, txtBitmap);
            txtBitmap = drawTextIcon(areaType, IcoType.SELECTED);
            icos[1].put(id, txtBitmap);
            txtBitmap = drawTextIcon(areaType, IcoType.SELECTENONE);
            icos[2].put(id, txtBitmap);
        } else {
            // Ids that match a type's describe string use that type's vector drawables.
            AreaType area = findAreaType(id);
            Bitmap areaBitmap = buildIcon(area, IcoType.DEFAULT);
            icos[0].put(id, areaBitmap);
            areaBitmap = buildIcon(area, IcoType.SELECTED);
            icos[1].put(id, areaBitmap);
            areaBitmap = buildIcon(area, IcoType.SELECTENONE);
            icos[2].put(id, areaBitmap);
        }
    }

    /**
     * Expects the same three caches as loadIcons and drops id from each.
     */
    private void removeIcons(String id, HashMap<String, Bitmap>... icos) {
        icos[0].remove(id);
        icos[1].remove(id);
        icos[2].remove(id);
    }

    /**
     * Maps a numeric id to a letter: values 0 to 25 give 'A' to 'Z', and 26 and above continue
     * from 'a'. For example, "3" gives 68, which is 'D', and "26" gives 97, which is 'a'. Empty
     * ids, or ids not starting with a digit, give "A".
     */
    public static String indexToLetter(String id) {
        if (TextUtils.isEmpty(id)) return "A";
        char idIndex = id.charAt(0);
        if (!Character.isDigit(idIndex)) return "A";
        int value = Integer.parseInt(id);
        int letterInt = value;
        if (value >= 26) {
            letterInt = (letterInt + 71);
        } else {
            letterInt = (letterInt + 65);
        }
        return String.valueOf((char) letterInt);
    }

    /**
     * SINGLE gets no circle background when drawn, shares the unselected drawable name, and has no
     * cache in getIconsByType.
     */
    public enum IcoType {
        SELECTENONE, SELECTED, DEFAULT, SINGLE
    }

    /**
     * The ordinal is the numeric subtype used in IconLoadTask, describe strings serve as cache
     * keys, and the lowercased constant name forms the drawable name.
     */
    public enum AreaType {
        DEFAULT("默认"),
        PARLOUR("客厅"),
        DININGROOM("餐厅"),
        BEDROOM("卧室"),
        STUDY("书房"),
        KITCHEN("厨房"),
        TOILET("卫浴间"),
        LAUNDRY("洗衣房"),
        LOUNGE("休息室"),
        STOREROOM("储藏室"),
        KIDS("儿童房"),
        SUNLIGHTROOM("阳光房");

        private String describe;

        AreaType(String describe) {
            this.describe = describe;
        }

        public String getDescribe() {
            return describe;
        }

        /**
         * Mutates the enum constant itself, so the new text is shared by every holder of that
         * constant.
         */
        public AreaType setDescribe(String describe) {
            this.describe = describe;
            return this;
        }
    }

    /**
     * Returns the first type whose current describe equals tag, or null when none does.
     */
    private AreaType findAreaType(String tag) {
        AreaType[] area = AreaType.values();
        for (int i = 0; i < area.length; i++) {
            if (area[i].getDescribe().equals(tag))
                return area[i];
        }
        return null;
    }

    /**
     * Returns null before getInstance is first called or after release, and never creates an
     * instance.
     */
    public static AreaListIco peekInstance() {
        return instance;
    }

    private Drawable loadDrawable(int id) {
        return VectorDrawableCompat.create(context.getResources(), id, context.getTheme());
    }

    /**
     * The context is used only on the first call; later calls return the existing instance.
     */
    public static AreaListIco getInstance(Context context) {
        if (instance == null) {
            instance = new AreaListIco(context);
        }
        return instance;
    }

    /**
     * Sizes come from dimension resources, and the limits start equal to the base values.
     */
    private AreaListIco(Context context) {
        this.context = context;
        baseIconSize = context.getResources().getDimension(MapResources.dimen.x80);
        iconSize = baseIconSize;
        defaultIconSize = context.getResources().getDimension(MapResources.dimen.x110);
        textSize = context.getResources().getDimension(MapResources.dimen.x50);
        textSizeLimit = textSize;
    }

    /**
     * Fills the shared caches directly under key area: DEFAULT draws area as text, and any other
     * type uses its drawables.
     */
    private void putIcons(AreaType areaType, String area) {
        if (areaType == AreaType.DEFAULT) {
            areaType = areaType.setDescribe(area);
            Bitmap txtBitmap = drawTextIcon(areaType, IcoType.DEFAULT);
            defaultIcons.put(area, txtBitmap);
            txtBitmap = drawTextIcon(areaType, IcoType.SELECTED);
            selectedIcons.put(area, txtBitmap);
            txtBitmap = drawTextIcon(areaType, IcoType.SELECTENONE);
            selectNoneIcons.put(area, txtBitmap);

        } else {
            Bitmap resBitmap = buildIcon(areaType, IcoType.DEFAULT);
            defaultIcons.put(area, resBitmap);
            resBitmap = buildIcon(areaType, IcoType.SELECTED);
            selectedIcons.put(area, resBitmap);
            resBitmap = buildIcon(areaType, IcoType.SELECTENONE);
            selectNoneIcons.put(area, resBitmap);
        }
    }

    /**
     * Empties the caches and drops the singleton, so the next getInstance builds a fresh one; a
     * running icon task is cancelled.
     */
    public void release() {
        if (instance != null) {
            selectNoneIcons.clear();
            selectedIcons.clear();
            defaultIcons.clear();
            typeBitmaps.clear();
            instance = null;
        }
        if (iconTask != null && iconTask.getStatus() == AsyncTask.Status.RUNNING) {
            iconTask.cancel(true);
        }
    }

    /**
     * Returns the live cache maps, not copies, or null for SINGLE.
     */
    public HashMap<String, Bitmap> getIconsByType(IcoType type) {
        if (type == IcoType.SELECTENONE)
            return selectNoneIcons;
        if (type == IcoType.DEFAULT)
            return defaultIcons;
        if (type == IcoType.SELECTED)
            return selectedIcons;
        return null;
    }

    public Bitmap drawResIcon(int resId, IcoType icoType) {
        Drawable drawable = DrawableCompat.wrap(loadDrawable(resId));
        Paint p = new Paint();
        p.setAntiAlias(true);
        // DEFAULT icons use the larger default size and no background; selected and unselected
        // icons get a filled circle under the tinted drawable.
        float tmpIconSize = icoType == IcoType.DEFAULT ? defaultIconSize : Math.min(baseIconSize, iconSize);
        Bitmap bitmap = Bitmap.createBitmap((int) tmpIconSize, (int) tmpIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (icoType == IcoType.SELECTED) {
            DrawableCompat.setTint(drawable, Color.WHITE);
            p.setColor(Color.parseColor("#67ccdf"));
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0), (float) (canvas.getWidth() / 2.0), p);
        } else if (icoType == IcoType.SELECTENONE) {
            DrawableCompat.setTint(drawable, Color.parseColor("#36518a"));
            p.setColor(Color.WHITE);
            canvas.drawCircle((float) (canvas.getWidth() / 2.0), (float) (canvas.getHeight() / 2.0), (float) (canvas.getWidth() / 2.0), p);
        }
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public Bitmap drawTextIcon(AreaType areaType, IcoType icoType) {
        String areaText = areaType.getDescribe();
        Paint bg = new Paint();
        bg.setAntiAlias(true);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);

        // Text icons always use the smaller icon size, whatever the variant.
        float tmpIconSize = Math.min(baseIconSize, iconSize);
        textPaint.setTextSize(Math.min(textSize, textSizeLimit));
        Bitmap bitmap = Bitmap.createBitmap((int) tmpIconSize, (int) tmpIconSize, Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(bitmap);
        if (icoType == IcoType.SELECTED) {
            textPaint.setColor(Color.WHITE);
            bg.setColor(Color.parseColor("#67ccdf"));
            cas.drawCircle((float) (cas.getWidth() / 2.0), (float) (cas.getHeight() / 2.0), (float) (cas.getWidth() / 2.0), bg);
        } else if (icoType == IcoType.SELECTENONE) {
            bg.setColor(Color.WHITE);
            textPaint.setColor(Color.parseColor("#36518a"));
            cas.drawCircle((float) (cas.getWidth() / 2.0), (float) (cas.getHeight() / 2.0), (float) (cas.getWidth() / 2.0), bg);
        }
        float textWidth = textPaint.measureText(areaText);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text vertically; with height 80, ascent -40 and descent 10, the baseline is
        // 40 - 10 + 25 = 55.
        float baseLine = (float) (cas.getHeight() / 2.0 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2.0);
        cas.drawText(areaText, cas.getWidth() / 2 - textWidth / 2, baseLine, textPaint);
        return bitmap;
    }

    /**
     * Draws the type's drawable tinted with tintColor at the default size, with no background.
     */
    public Bitmap drawTintedIcon(AreaType domain, IcoType type, int tintColor) {
        Drawable drawable = DrawableCompat.wrap(loadDrawable(getResourceId(domain, type)));
        DrawableCompat.setTint(drawable, tintColor);
        Bitmap bitmap = Bitmap.createBitmap((int) defaultIconSize, (int) defaultIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * DEFAULT falls back to a text icon showing its current describe string.
     */
    public Bitmap buildIcon(AreaType domain, IcoType icoType) {
        if (domain != AreaType.DEFAULT) {
            return drawResIcon(getResourceId(domain, icoType), icoType);
        } else {
            return drawTextIcon(domain, icoType);
        }
    }

    /**
     * For DEFAULT, the text is the letter from indexToLetter(name), written into the shared
     * DEFAULT constant first.
     */
    public Bitmap buildNamedIcon(AreaType domain, IcoType icoType, String name) {
        if (domain != AreaType.DEFAULT) {
            return drawResIcon(getResourceId(domain, icoType), icoType);
        } else {
            domain.setDescribe(indexToLetter(name));
            return drawTextIcon(domain, icoType);
        }
    }

    public float getCenterOffset() {
        return baseIconSize / 2f;
    }

    /**
     * Starts at 1 to skip DEFAULT, giving one default-variant icon per named type, keyed by the
     * enum.
     */
    public HashMap<AreaType, Bitmap> buildAllIcons() {
        HashMap<AreaType, Bitmap> bitmaps = new HashMap<>();
        int length = AreaType.values().length;
        for (int i = 1; i < length; i++) {
            Bitmap bit = buildIcon(AreaType.values()[i], IcoType.DEFAULT);
            if (bit != null)
                bitmaps.put(AreaType.values()[i], bit);
        }
        return bitmaps;
    }

    /**
     * Builds names such as "ic_bedroom_def", "ic_bedroom_select" or "ic_bedroom"; getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int getResourceId(AreaType domain, IcoType icoType) {
        String resId = "";
        if (icoType == IcoType.DEFAULT)
            resId = "ic_" + domain.name().toLowerCase() + "_def";
        else if (icoType == IcoType.SELECTED) {
            resId = "ic_" + domain.name().toLowerCase() + "_select";
        } else {
            resId = "ic_" + domain.name().toLowerCase();
        }
        return context.getResources().getIdentifier(resId, "drawable", context.getPackageName());
    }

    /**
     * Keys each icon by the type's describe string at the time of the call.
     */
    public HashMap<String, Bitmap> buildIconMap(AreaType[] domains, IcoType icoType, int iconSize) {
        HashMap<String, Bitmap> bitmaps = new HashMap<>();
        for (int i = 0; i < domains.length; i++) {
            Bitmap bit = buildIcon(domains[i], icoType);
            if (bit != null)
                bitmaps.put(domains[i].getDescribe(), bit);
        }
        return bitmaps;
    }

    /**
     * A null set or null subset list starts no task; each call replaces the stored task reference.
     */
    public void updateIcons(MapSet mapSet, RefreshListener callback) {
        if (mapSet == null || mapSet.getSubsets() == null) {
            return;
        }
        iconTask = new IconLoadTask();
        iconTask.setListener(callback);
        iconTask.execute(mapSet);
    }

    private class IconLoadTask extends AsyncTask<MapSet, Void, Boolean> {
        private WeakReference<RefreshListener> callback;

        @Override
        protected Boolean doInBackground(MapSet... params) {
            // Works on a clone, so later changes to the caller's set do not affect this run or
            // lastMapSet.
            MapSet mapSet = params[0].clone();
            ArrayList<MapSubSet> mapSubSets = mapSet.getSubsets();
            if (lastMapSet != null && lastMapSet.getSubsets() != null) {
                MapSet lastMap = lastMapSet.clone();
                // Same map id, same subset count and matching layout mean the icons are current,
                // so no refresh happens.
                if (lastMap.getMid() != null && lastMap.getMid().equals(mapSet.getMid()) && mapSubSets.size() == lastMap.getSubsets().size() && isSameLayout(mapSet, lastMap)) {
                    LogUtil.Logger.e(tag, "图标没有变动。。。。。");
                    return false;
                }
            }
            if (isCancelled()) {
                callback.clear();
                callback = null;
                return false;
            }
            // Changes are made on clones, so the shared caches are only touched in the final
            // copy-back.
            HashMap<String, Bitmap> icons = (HashMap<String, Bitmap>) selectedIcons.clone();
            HashMap<String, Bitmap> selectNone = (HashMap<String, Bitmap>) selectNoneIcons.clone();
            HashMap<String, Bitmap> def = (HashMap<String, Bitmap>) defaultIcons.clone();
            if (mapSet.getSubsets() != null && mapSet.getSubsets().size() > 0) {
                ArrayList<String> areasList = new ArrayList<>();
                for (int i = 0; i < mapSet.getSubsets().size(); i++) {
                    MapSubSet item = mapSet.getSubsets().get(i);
                    String subtype = item.getSubtype();
                    if (TextUtils.isEmpty(subtype) || "0".equals(subtype))//自定义房间，按 mssid 生成字母
                    {
                        areasList.add(indexToLetter(item.getMssid()));
                    } else {
                        // A numeric subtype indexes AreaType by ordinal, so "3" gives BEDROOM;
                        // values out of range add no key.
                        int domain = Integer.parseInt(subtype);
                        if (domain >= 0 && domain < AreaType.values().length) {
                            areasList.add(AreaType.values()[domain].getDescribe());
                        }
                    }
                }
                // An empty cache means every key is built.
                if (defaultIcons.size() == 0) {
                    for (int i = 0; i < areasList.size(); i++) {
                        loadIcons(areasList.get(i), def, icons, selectNone);
                    }
                } else {
                    for (int i = 0; i < areasList.size(); i++) {
                        String subset = areasList.get(i);
                        if (!defaultIcons.containsKey(subset)) {
                            loadIcons(areasList.get(i), def, icons, selectNone);
                        }
                    }
                    // Iterates the original cache while removing from the clones, so the map being
                    // iterated is never modified.
                    Iterator<Map.Entry<String, Bitmap>> ite = defaultIcons.entrySet().iterator();
                    while (ite.hasNext()) {
                        Map.Entry<String, Bitmap> entry = ite.next();
                        String key = entry.getKey();
                        for (int i = 0; i < areasList.size(); i++) {
                            String subtype = areasList.get(i);
                            if (subtype.equals(key)) {
                                break;
                            }
                            // A key is removed only after the loop reaches the last area without a
                            // match.
                            if (i == areasList.size() - 1) {
                                removeIcons(entry.getKey(), def, icons, selectNone);
                            }
                        }
                    }
                }
                LogUtil.Logger.e(tag, "重新生成图标。。。。。");
            } else {
                // A set with no subsets empties all three caches.
                icons.clear();
                selectNone.clear();
                def.clear();
            }
            // The contents are copied back into the same map objects, so maps previously returned
            // by getIconsByType see the new icons.
            selectNoneIcons.clear();
            selectNoneIcons.putAll(selectNone);
            selectedIcons.clear();
            selectedIcons.putAll(icons);
            defaultIcons.clear();
            defaultIcons.putAll(def);
            lastMapSet = mapSet;
            return true;
        }

        /**
         * Every subset's mssid must exist in cacheSet. Subtypes are compared unless both are
         * empty.
         */
        public boolean isSameLayout(MapSet mapSet, MapSet cacheSet) {
            for (int index = 0; index < mapSet.getSubsets().size(); index++) {
                MapSubSet subSet = mapSet.getSubsets().get(index);
                MapSubSet cacheSubset = cacheSet.getMapSubSet(subSet.getMssid());
                if (cacheSubset == null || ((!TextUtils.isEmpty(subSet.getSubtype()) || !TextUtils.isEmpty(cacheSubset.getSubtype())) && !TextUtils.equals(subSet.getSubtype(), cacheSubset.getSubtype()))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isLoaded) {
            if (isCancelled()) {
                callback.clear();
                callback = null;
                return;
            }
            // The listener is held weakly; it is called only when icons were rebuilt and the
            // listener is still reachable.
            RefreshListener callback = this.callback.get();
            if (isLoaded) {
                if (this.callback.get() != null)
                    callback.refresh();
            }
        }

        /**
         * Must be called before execute, since both callbacks dereference this reference.
         */
        public void setListener(RefreshListener callback) {
            this.callback = new WeakReference<>(callback);
        }
    }

    /**
     * Notified on the main thread after the icon caches have been rebuilt.
     */
    public interface RefreshListener {
        void refresh();
    }
}
