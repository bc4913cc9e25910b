package com.github.galromex.onlineshops.web;

import com.github.galromex.onlineshops.ShopMain;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.bukkit.scheduler.BukkitRunnable;

public class MOTDGet {

    private static final String FILE_URL =
            "https://rebrand.ly/motd_osho";

    public void setMotd(){
        Callback<File> callback = new Callback<File>() {

            @Override
            public void execute(File f) {

                // Use file.
                String fileContent = "";

                try {
                    fileContent = new String ( Files.readAllBytes( Paths.get(  f.getAbsolutePath() ) ) );
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ShopMain.data.setMotd(fileContent);
                f.delete();

            }
        };

        doAsyncGetFile(callback);
    }

    /**
     * In the background, retrieves a file from a URL. When done, calls the
     * callback on the main thread and provides the file retrieved. If an
     * error occurs, the callback is not called.
     *
     * @param cb Callback to call after file is retrieved
     */
    private void doAsyncGetFile( final Callback<File> cb) {
        new BukkitRunnable(){

            @Override
            public void run() {


                try {
                    final File f = new File(ShopMain.getInstance().getDataFolder()+ File.separator+"motd.txt");

                    // Copy the file's contents from the URL to the motd file.
                    final URL url = new URL(FILE_URL);

                    FileUtils.copyURLToFile(url, f);

                    new BukkitRunnable(){
                        @Override
                        public void run() {
                            cb.execute(f);
                        }
                    }.runTask(ShopMain.getInstance());

                } catch ( Exception e ) {
                    e.printStackTrace();
                }

            }

        }.runTaskAsynchronously(ShopMain.getInstance());

    }

}
