/*
 * Loads two parallel lists, emoji codes and their drawable ids, from resource arrays into static
 * state shared by the whole process. init must run before the getters, which index the lists
 * directly. The lists are never cleared, so each extra init call appends another full copy.
 */
package cn.valnorix.api;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.common.sns.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiManager {

    private static Context appContext;
    private static ArrayList<Integer> emojiCodes = new ArrayList<Integer>();
    private static ArrayList<Integer> emojiResIds = new ArrayList<Integer>();

    /**
     * Loads the emoji codes and drawable resource ids from the emoji arrays.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        Resources resources = appContext.getResources();
        int[] codes = resources.getIntArray(R.array.emoji_code_list);
        TypedArray resIds = resources.obtainTypedArray(R.array.emoji_res_list);
        // A length mismatch would pair codes with the wrong drawables, so the method fails before
        // adding anything and recycles the array first.
        if (codes.length != resIds.length()) {
            resIds.recycle();
            throw new IndexOutOfBoundsException("Code and resource are not match in Emoji xml.");
        }
        for(int i = 0; i < codes.length ; i++){
            emojiCodes.add(codes[i]);
            emojiResIds.add(resIds.getResourceId(i, -1));
        }
        resIds.recycle();
    }

    public static int getCount(){
        return emojiCodes.size();
    }

    public static int getCode(int position){
        return emojiCodes.get(position);
    }

    /**
     * Returns a copy of drawable resource ids, not codes, from index from up to but not including
     * to; (0, 20) gives the first twenty.
     */
    public static List<Integer> getCodesInRange(int from , int to){
        return new ArrayList<Integer>(emojiResIds.subList(from , to));
    }
}
