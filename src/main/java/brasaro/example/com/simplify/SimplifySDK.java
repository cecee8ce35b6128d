/*
 * Static holder for one Context: init keeps the first non-null context it receives and ignores
 * later ones, and getInstance returns it, or null until then.
 */
package brasaro.example.com.simplify;

import android.content.Context;

/**
 * description ：SDK的初始化
 */

public class SimplifySDK {

    private static Context instance;
    public static void init(Context context){
        if(instance == null){
            instance = context;
        }
    }

    public static Context getInstance(){
        return instance;
    }
}
