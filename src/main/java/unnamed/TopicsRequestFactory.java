/*
 * Builds Android Topics API requests. When requestType is 1, it builds a GetTopicsRequest that
 * carries only the caller's shouldRecordObservation flag. Any other type defers to the base
 * factory's buildRequest.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

public final class TopicsRequestFactory extends TopicsRequestFactoryBase {

    public final int requestType;

    public TopicsRequestFactory(TopicsManager topicsManager, int i) {
        super(topicsManager);
        this.requestType = i;
    }

    @Override
    public GetTopicsRequest buildRequest(TopicsRequestParams topicsRequestParams) {
        switch (requestType) {
            case 1:
                // Calling getClass makes a null params argument throw NullPointerException before
                // any builder is created.
                topicsRequestParams.getClass();
                GetTopicsRequest getTopicsRequest =
                TopicsBuilderHelper.toBuilder(TopicsBuilderHelper.createBuilder())
                        .setShouldRecordObservation(topicsRequestParams.shouldRecordObservation)
                        .build();
                return getTopicsRequest;
            default:
                return super.buildRequest(topicsRequestParams);
        }
    }
}
