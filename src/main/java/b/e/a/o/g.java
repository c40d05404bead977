package b.e.a.o;

import android.content.Context;

import b.e.a.p.a_2;

/**
 * Where a path lies: internal storage, the SD card or a USB (OTG) device.
 */
public final class g {
    public static final String a(Context context) {
        return new a_2(context).u();
    }

    public static final boolean i(Context context, String path) {
        String sdCardPath = new a_2(context).getSdCardPath();
        return sdCardPath.length() != 0 && path.startsWith(sdCardPath);
    }

    public static final boolean j(Context context, String path) {
        String otgPath = new a_2(context).getOTGPath();
        return otgPath.length() != 0 && path.startsWith(otgPath);
    }
}
