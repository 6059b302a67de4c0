/*
 * A one-method callback; as an IInterface, implementers also supply asBinder.
 */
package unnamed;

import android.os.IInterface;

/**
 * Binder-capable callback that receives a ConfigData result.
 */
public interface ConfigResultCallback extends IInterface {

	void onResult(ConfigData data);
}
