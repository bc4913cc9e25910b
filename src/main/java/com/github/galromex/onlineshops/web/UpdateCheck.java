package com.github.galromex.onlineshops.web;

import com.github.galromex.onlineshops.ShopMain;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.bukkit.scheduler.BukkitRunnable;

public class UpdateCheck {

    private static final String URL = "https://api.spiget.org/v2/resources/32900/";

    /**
     * Hands Data.setUpdateData {new version, update title} when the newest version differs from
     * the given one, else an empty array. With async the lookup runs in the background and the
     * result is handed over on the main thread.
     */
    public static void startUpdate(String version, boolean async) {
        if(!async) {
            try {
                ShopMain.data.setUpdateData(check(version));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        new BukkitRunnable() {
            public void run() {
                try {
                    final Object[] update = check(version);
                    new BukkitRunnable() {
                        public void run() {
                            ShopMain.data.setUpdateData(update);
                        }
                    }.runTask(ShopMain.getInstance());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.runTaskAsynchronously(ShopMain.getInstance());
    }

    private static Object[] check(String version) throws IOException {
        String latest = field(get("versions/latest"), "name");
        if(latest.equals(version)) return new Object[0];
        return new Object[] {latest, field(get("updates/latest"), "title")};
    }

    private static String get(String path) throws IOException {
        return IOUtils.toString(new URL(URL + path), StandardCharsets.UTF_8);
    }

    // The text value of a key in the API's JSON answer, "" when it has none.
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
