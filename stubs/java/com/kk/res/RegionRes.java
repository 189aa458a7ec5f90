// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; an atlas XML in assets names its regions,
// each with a PNG whose size gives the region's size (frames side by side); nothing is uploaded to a GPU.
package com.kk.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class RegionRes {
    private static AssetManager sAssets;
    /** name -> {frame width, height, frame count} */
    private static final HashMap<String, int[]> sRegions = new HashMap<String, int[]>();

    public static void init(Context pContext) {
        sAssets = pContext.getAssets();
    }

    /** Format: &lt;atlas&gt;&lt;region name="..." file="gfx/x.png" tiles="1"/&gt;...&lt;/atlas&gt; */
    public static void loadTexturesFromAssets(String pXmlPath) {
        try (InputStream in = sAssets.open(pXmlPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "region".equals(parser.getName())) {
                    String tiles = parser.getAttributeValue(null, "tiles");
                    int count = tiles == null ? 1 : Integer.parseInt(tiles);
                    int[] size = readPngSize(parser.getAttributeValue(null, "file"));
                    sRegions.put(parser.getAttributeValue(null, "name"), new int[] { size[0] / count, size[1], count });
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load atlas " + pXmlPath, e);
        }
    }

    private static int[] readPngSize(String pFile) throws Exception {
        try (DataInputStream in = new DataInputStream(sAssets.open(pFile))) {
            // The IHDR chunk follows the 8-byte signature, its length and its type.
            in.skipBytes(16);
            return new int[] { in.readInt(), in.readInt() };
        }
    }

    /** {frame width, height, frame count}; a region that no loaded atlas holds is an error. */
    public static int[] getRegion(String pName) {
        int[] region = sRegions.get(pName);
        if (region == null) {
            throw new IllegalArgumentException("Region not loaded: " + pName);
        }
        return region;
    }
}
