/*
 * Two tables keyed by codes 1 to 29, plus parcel, particle-value and string helpers. b maps each
 * code to a fixed string and a turns an input string back into its code by scanning b, while i
 * maps the same codes to property names. Code 29 is the catch-all, with b(29) equal to "0" and
 * i(29) equal to "UNRECOGNIZABLE"; codes outside the range make b and i throw a
 * NullPointerException.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.graphics.g3d.particles.values.ScaledNumericValue;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.lang.ref.WeakReference;

import ranges.Ints;

public final class e {
    /**
     * Supplies the candidate codes for a, which passes each one to b; b accepts only 1 to 29.
     */
    public static int[] _values() {
        return Ints.upTo(29);
    }

    /**
     * Looks up the code whose b string equals the normalized input, ignoring case, and returns 29
     * when the input normalizes to empty or nothing matches.
     */
    public static int a(String str) {
        String normalize = com.taboola.android.utils.e.b(str);
        // TextUtils.isEmpty is true for null as well as for length zero, so either result skips
        // the scan.
        if (!TextUtils.isEmpty(normalize)) {
            for (int i : _values()) {
                // Both sides are lowercased with the default locale before equals, so case
                // differences are ignored; the first matching code in scan order wins.
                if (b(i).toLowerCase().equals(normalize.toLowerCase())) {
                    return i;
                }
            }
        }
        // 29 is the catch-all code, so unknown or empty input maps to the same code that i names
        // "UNRECOGNIZABLE".
        return 29;
    }

    /**
     * Returns the fixed string for a code; each of 1 to 28 has its own string, 29 has "0", and any
     * other value reaches throw null.
     */
    public static String b(int i) {
        if (i == 1) {
            return "e214573905d30571c95cc1c6c2f687070e8e600898c9427a49df44b71618cc81";
        }
        if (i == 2) {
            return "778555daab4a5e0ead751cf45366200c93662d2f4bb7ecf5fe2d774906acc1a5";
        }
        if (i == 3) {
            return "a9aa41c77f240f438384e281dd01fdb3d9aa7fb2881d4810fa4ba20713fcfd49";
        }
        if (i == 4) {
            return "baa0d06e00b28b527c5f84f73213da12d420f3d9b858101da6ac49a614b71190";
        }
        if (i == 5) {
            return "df2b722f53e22476ad77d0517b24f14af2489d0ec359b323a4ffc43058403e01";
        }
        if (i == 6) {
            return "c18e6c7f9ce9dedba8a8cbb9e8b245ca0912945611282c140c549f55406a91db";
        }
        if (i == 7) {
            return "d52915a2594ff3f5e41445278ebdafa0683df56fb41cdfaab9644ecba67210ef";
        }
        if (i == 8) {
            return "bbb39450acad7c6f9972cac101043a8d6ce599b9fe77832310c4e4486c3db62b";
        }
        if (i == 9) {
            return "5b0307b74e96de861cd3fe6fb734d5ca914740e9308eaadad505ce654e2c73ad";
        }
        if (i == 10) {
            return "b8c5df6a3342d5f87d7db08263f9549c276b74ad01d70dbf12ff8a5da20d2eb8";
        }
        if (i == 11) {
            return "0f8b6eedac0128b2ed3b5709662b496665f4b94994ea722011bcb05854dba1a1";
        }
        if (i == 12) {
            return "4957751df3ad5a6954cfd868ed8f1e3a13bf2fcd15601b55c807134644e94574";
        }
        if (i == 13) {
            return "85026e0729d8bbf1bccc6269f9cf7ab9772b90ad5753ac29b6fa6ea96c9f977a";
        }
        if (i == 14) {
            return "0337a08271785f216907d68a5b6da8d8bcb39bd10cec37dd9f84db85cc80509f";
        }
        if (i == 15) {
            return "3d9ab0dd2e243c00f37ee0441fd1cb9846dcf74a9c896d37582107c8fe4e4a03";
        }
        if (i == 16) {
            return "7197a39376918d849008c03c3e5fa205c5399d749f160d2c2c537c229c852cd1";
        }
        if (i == 17) {
            return "0656ab3f363fc9ff34b6d5253151e7afae74ffceed7c01763d6ef09bdfc6c7e6";
        }
        if (i == 18) {
            return "6ce1d5a5c8c86c76fba8e2f91d51e9bc64d236058a1bc5dbeafbffb73bcbd6e0";
        }
        if (i == 19) {
            return "bfdc237e067ce80b93351469888bc2d2c8e255d5dc53a5d4505ce086fe01aa7b";
        }
        if (i == 20) {
            return "1ff00acf4d101b7d3a85ccbbbb832bf4a412e63b48c8877b1ee88c9f6840548b";
        }
        if (i == 21) {
            return "7608fa0fa18cdf9a3fc377c32849d300f060b8c31acdf78a6bbd1c4cc77628fa";
        }
        if (i == 22) {
            return "ab439837c2e5d357fc8704c8650499f1e45892880a72e20cf9d5e1bd67887e36";
        }
        if (i == 23) {
            return "c1958009c7d582dd3c95d7827787e463bc33ffb9e605b3a44b7a53d1e28df198";
        }
        if (i == 24) {
            return "52a74ae3a18de3335d4dd38c5e3d492ef5e90f99d6a18b308a55dc49c65b2da4";
        }
        if (i == 25) {
            return "2605f3ee718aef90f2569a596b000f7ae64572697bc99a440437ab0d9fb890ba";
        }
        if (i == 26) {
            return "eb25709fe1f996997985d8335012b85238395bde49e0e74d8b2f4fab38312c8e";
        }
        if (i == 27) {
            return "80e8316f0af99bb5d5466022fcc3467ac1faf6760a22f5192b956c095f702859";
        }
        if (i == 28) {
            return "a9d5eaa6f5b73f27bb4b1f623a149293e9b10a132cea57f3d23021160e86ebb3";
        }
        if (i == 29) {
            return "0";
        }
        // throw null raises a NullPointerException, so callers must pass a code from 1 to 29.
        throw null;
    }

    /**
     * Multiplies delta by the particle value's scale at position scale and adds start, e.g. a
     * scale of 0.5, delta 4 and start 1 gives 3.
     */
    public static float c(ScaledNumericValue effect, float scale, float delta, float start) {
        return (effect.getScale(scale) * delta) + start;
    }

    /**
     * Reads a strong binder from the parcel, wraps it as an IObjectWrapper, then recycles the
     * parcel; the read has to come first, and the caller must not touch the parcel afterwards.
     */
    public static IObjectWrapper d(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    /**
     * The fragment is appended through its own toString, and a null fragment appends "null".
     */
    public static String e(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending.
     */
    public static StringBuilder f(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    /**
     * Calls toString only on a non-null argument and drops the string; h does the same for a
     * WeakReference.
     */
    public static void g(ComponentName componentName) {
        if (componentName == null) {
            return;
        }
        componentName.toString();
    }

    public static void h(WeakReference weakReference) {
        if (weakReference == null) {
            return;
        }
        weakReference.toString();
    }

    /**
     * Maps codes 1 to 29 to property names using the same codes as b, e.g. 6 gives "API_PARAMS";
     * other codes reach throw null.
     */
    public static String i(int i) {
        if (i == 1) {
            return "ENABLE_RAW_PROP_FULL";
        }
        if (i == 2) {
            return "ALLOW_NON_ORGANIC_OVERRIDE_PROP";
        }
        if (i == 3) {
            return "ENABLE_RAW_DATA_PROP";
        }
        if (i == 4) {
            return "USE_HTTP_PROP";
        }
        if (i == 5) {
            return "MEDIATED_VIA_PROP";
        }
        if (i == 6) {
            return "API_PARAMS";
        }
        if (i == 7) {
            return "KEEP_DEPENDENCIES_PROP";
        }
        if (i == 8) {
            return "OVERRIDE_IMAGE_LOAD";
        }
        if (i == 9) {
            return "FEATURE_FORCE_CLICK_ON_APP";
        }
        if (i == 10) {
            return "HOST_NAME";
        }
        if (i == 11) {
            return "SET_GUEH";
        }
        if (i == 12) {
            return "USE_ONLINE_TEMPLATE";
        }
        if (i == 13) {
            return "ENABLE_HORIZONTAL_SCROLL_PROP";
        }
        if (i == 14) {
            return "INIT_ACTIONS";
        }
        if (i == 15) {
            return "UNIFIED_ID";
        }
        if (i == 16) {
            return "EVENTS_MANAGER_ENABLE";
        }
        if (i == 17) {
            return "EVENTS_MANAGER_MAX_QUEUE_SIZE";
        }
        if (i == 18) {
            return "HIDE_SCROLLING_BARS";
        }
        if (i == 19) {
            return "ALLOW_FILE_ACCESS";
        }
        if (i == 20) {
            return "DISABLE_LOCATION_COLLECTION";
        }
        if (i == 21) {
            return "CCPA_DNS";
        }
        if (i == 22) {
            return "KEEP_VIEW_ID";
        }
        if (i == 23) {
            return "SET_FETCH_POLICY";
        }
        if (i == 24) {
            return "DETAILED_ERROR_CODES";
        }
        if (i == 25) {
            return "AUTO_COLLAPSE_ON_ERROR";
        }
        if (i == 26) {
            return "VISIBLE_CHECK_HIDDEN_WIDGET";
        }
        if (i == 27) {
            return "ENABLE_OMSDK";
        }
        if (i == 28) {
            return "ENABLE_STORIES";
        }
        if (i == 29) {
            return "UNRECOGNIZABLE";
        }
        throw null;
    }
}
