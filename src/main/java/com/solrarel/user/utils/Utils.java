/*
 * Keeps customer names as one string set under "names" in the private "customers" preferences.
 * getCustomerList copies that set into a new list, and addCustomer writes a grown copy back.
 */
package com.solrarel.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Utils {
    static SharedPreferences customers(Context context) {
        return context.getSharedPreferences("customers", Context.MODE_PRIVATE);
    }

    /** The customer names kept on the device. */
    public static ArrayList<String> getCustomerList(Context context) {
        return new ArrayList<>(customers(context).getStringSet("names", new HashSet<String>()));
    }

    public static void addCustomer(Context context, String name) {
        // Because this is a set, adding a name already kept changes nothing, and no order is kept;
        // apply() saves to disk in the background.
        Set<String> names = new HashSet<>(getCustomerList(context));
        names.add(name);
        customers(context).edit().putStringSet("names", names).apply();
    }
}
