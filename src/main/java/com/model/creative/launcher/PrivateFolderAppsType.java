package com.model.creative.launcher;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The type of the stored list of a private folder's apps. */
final class PrivateFolderAppsType extends TypeToken<ArrayList<String>> {
}
