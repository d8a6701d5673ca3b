// Stand-in for PortalGun's resource download thread: keeps the list address it would read instead of downloading.
package portalgun.client.thread;

public class ThreadDownloadResources extends Thread {
    public String listUrl;
    public boolean reloaded;

    public void reloadResources() {
        reloaded = true;
    }

    @Override
    public void run() {
        listUrl = "http://repo.example/static/modder/portalgun.xml";
        reloadResources();
    }
}
