/*
 * Downloads a plugin jar from a fixed web address on a background task as soon as an instance is
 * built, overwriting the jar in the plugins folder, then logs the version and schedules a
 * completion step on the main thread.
 */
package com.github.galromex.onlineshops.web;

import com.github.galromex.onlineshops.Data;
import com.github.galromex.onlineshops.ShopMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.bukkit.scheduler.BukkitRunnable;

public class AutoUpdate {

    String URL = "https://api.spiget.org/v2/resources/32900/download";

    public AutoUpdate() {

        // Construction alone starts the download.
        getUpdate();
    }

    private void getUpdate() {


        // Runs asynchronously so network and file I/O don't block the server thread.
        new BukkitRunnable() {
            public void run() {


                try {

                    URL url = new URL(URL);
                    InputStream in = url.openConnection().getInputStream();
                    FileOutputStream out = new FileOutputStream("plugins"+File.separator+"OnlineShops.jar");
                    byte[] buffer = new byte[1024];
                    int read = in.read(buffer);

                    // read returns -1 at end of stream, which ends the copy loop.
                    while (read > 0) {

                        out.write(buffer, 0, read);
                        read = in.read(buffer);
                    }

                    in.close();
                    out.close();

                    ShopMain.data.getData();
                    System.out.println("[OnlineShops] Downloaded Version "+Data.updateObj[0]+"!");
                    System.out.println("[OnlineShops] Restart the Server to activate the New Version!");

                    // autoUpdateDone runs back on the main thread via runTask.
                    new BukkitRunnable(){
                        @Override
                        public void run(){
                            ShopMain.data.getData().autoUpdateDone();
                        }
                    }.runTask(ShopMain.getInstance());


                } catch (Exception e) {
                    // Any failure is only printed, so the completion step never runs.
                    e.printStackTrace();
                }

            }
        }.runTaskAsynchronously(ShopMain.getInstance());

    }


}
