/*
 * IntentService that quietly ignores a null intent. Its static helpers build paths under the .info
 * folder of the launcher base path and read the information config file there.
 */
package com.model.creative.launcher.update;

import android.app.IntentService;
import android.content.Intent;

import com.model.creative.launcher.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class InfoCenterConfigService extends IntentService {

    public InfoCenterConfigService() {
        super("InfoCenterConfigService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.model.creative.launcher.ACTION_GET_INFORMATION_CONFIG".equals(action)) {
        }
    }

    /**
     * Returns <base path>/.info/icon/contain_image and does not check that the file exists.
     */
    public static String getInformationPreviewPatch() {
        String rootFile = FileUtil.getBasePath();
        String saveFolder = rootFile + "/.info/" + "icon" + "/";
        return saveFolder + "contain_image";
    }

    /**
     * Reads only the first line of <base path>/.info/information_center_config. It returns null
     * for an empty file and throws FileNotFoundException when the file is absent.
     */
    public static String getInformationConfigData() throws IOException {
        String rootFile = FileUtil.getBasePath();
        String saveFolder = rootFile + "/.info/";
        String mSaveFilePath = saveFolder + "information_center_config";
        BufferedReader bufferedReader = null;
        File fileThemeCenterConfig = new File(mSaveFilePath);
        try {
            bufferedReader = new BufferedReader(new FileReader(fileThemeCenterConfig));
            String data = bufferedReader.readLine();
            return data;
        } catch (Exception e) {
            throw e;
        } finally {
            // The reader is closed on both the return and the throw paths, and a failing close
            // throws IOException.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    public static final int defaultValue = 0;

}
