/*
 * Contract with one method, release, for objects that free something on request.
 */
package unnamed;

public interface Releasable {

    void release();
}
