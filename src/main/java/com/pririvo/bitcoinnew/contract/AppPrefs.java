package com.pririvo.bitcoinnew.contract;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pririvo.bitcoinnew.base.BitApplication;

/**
 * The app's preferences and its Gson, for classes that store JSON in them. Read only after
 * BitApplication.onCreate, which sets the context they come from.
 */
public interface AppPrefs {
    SharedPreferences PREFS = BitApplication.getAppContext().getSharedPreferences("bitcoinnew_prefs", Context.MODE_PRIVATE);
    Gson GSON = new Gson();
}
