/*
 * Stand-in for the platform's in-app review service (Google Play In-App Review: ReviewManager
 * requestReviewFlow / launchReviewFlow), which cannot be had. There is no store here: a request
 * completes at once, as the real flow does (it never tells whether the user rated). The requests
 * are counted in requests.
 */
package unnamed;

public final class InAppReviewClient
{
    public int requests = 0;

    public void requestReview(InAppReviewListener listener)
    {
        requests++;
        MainHandler.handler.post(() -> listener.onComplete(true));
    }
}
