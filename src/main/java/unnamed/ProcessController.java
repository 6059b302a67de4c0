/*
 * Binder-facing interface that drives a process through lifecycle commands and sets its mode,
 * configuration and result.
 */
package unnamed;

import android.os.IInterface;

public interface ProcessController extends IInterface {

    void cancel();

    void pause();

    void start();

    void stop();

    void setMode(int mode);

    void setConfig(ConfigData config);

    void setResult(ResultData2 result);
}
