/*
 * Orders files by the integer in their name after the last four characters are cut, so '3.png'
 * sorts before '12.png' (3 - 12 = -9).
 */
package com.valnorix.app.utils;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByNumericName((File) o1, (File) o2);
    }
    public int compareByNumericName(File f1, File f2) {
        File obj1 = f1;
        File obj2 = f2;
        int f1Score = 0;
        int f2Score = 0;
        // A name that fails to parse leaves its score at 0, and the error is printed.
        try{
            f1Score = Integer.valueOf(obj1.getName().substring(0,obj1.getName().length()-4));
            f2Score = Integer.valueOf(obj2.getName().substring(0,obj2.getName().length()-4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f1Score - f2Score;
    }
}
