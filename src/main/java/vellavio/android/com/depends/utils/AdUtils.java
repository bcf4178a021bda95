/*
 * Lazily creates one shared instance and maps an integer ad size code to a float scale factor.
 */
package vellavio.android.com.depends.utils;

public class AdUtils {

    private AdUtils() {
    }

    private static volatile AdUtils instance;

    public static AdUtils getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance, and the volatile field makes the new instance visible to
        // other threads.
        if (instance == null) {
            synchronized (AdUtils.class) {
                if (instance == null) {
                    instance = new AdUtils();
                }
            }
        }
        return instance;
    }

    public String getAdSizeScale(int adSize) {
        return "";
    }
    
    public float getIntAdSizeScale(int adSize) {
        // Codes 1 to 5 give 1.334, 2, 3, 4 and 1.778; any other code, such as 0 or 6, keeps the
        // default of 3.
        float scale = 3f;
        switch (adSize){
            case 5:
                scale =1.778f;
                break;
            case 2:
                scale =2f;
                break;
            case 3:
                scale =3f;
                break;
            case 1:
                scale =1.334f;
                break;
            case 4:
                scale =4f;
                break;
        }

        return scale;
    }
}
