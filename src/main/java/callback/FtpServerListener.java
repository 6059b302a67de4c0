/*
 * Success carries the port the server is listening on, so an address can be built; failure carries
 * no cause.
 */
package callback;

/**
 * Told by the Wi-Fi file server whether it started (and on which port); called off the UI thread.
 */
public interface FtpServerListener
{
    void onServerStarted(int port);

    void onServerFailed();
}
