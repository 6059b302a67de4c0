/*
 * Builds token responses from two data sources and a lazily obtained signer source. Each load runs
 * as a future and is reported to the metrics recorder under a numeric code. fetchSecondary loads
 * from the secondary source only. fetchCombined loads signer data and secondary data side by side,
 * joins both futures and passes the result to a ResponseHandler in mode 1 instead of mode 0.
 * Handlers run inline on the completing thread, and isSupported always reports true.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public final class DualSourceTokenProvider implements TokenSource {
    public final ExecutorService executor;
    public final DataSource primaryProvider;
    public final DataSource secondaryProvider;

    public final LazyProvider signer;

    public final MetricsRecorder metrics;

    public DualSourceTokenProvider(DataSource primary, DataSource secondary, LazyProvider signer,
                                   ExecutorService executor, MetricsRecorder metricsCollector) {
        this.primaryProvider = primary;
        this.secondaryProvider = secondary;
        this.signer = signer;
        this.metrics = metricsCollector;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture isSupported() {
        return FutureUtils.immediate(true);
    }

    @Override
    public final TaskFuture warmUp() {
        DataSource provider = this.primaryProvider;
        // The task runs on the primary source's own executor, not on the executor field held here.
        TaskFuture future = FutureUtils.submit(new SourceTask(5, provider), provider.executor);
        this.metrics.record(20302, future);
        return future;
    }

    @Override
    public final ListenableFuture fetchCombined(TokenRequest request, byte[] signerData, byte[] secondaryData) {
        // signer.get() is called on every request, and its result is cast to DataSource before
        // signerData is loaded.
        TaskFuture signerFuture = ((DataSource) this
                .signer.get()).load(signerData);
        this.metrics.record(20307, signerFuture);
        TaskFuture secondaryBoundFuture = this
                .secondaryProvider.load(secondaryData);
        this.metrics.record(20305, secondaryBoundFuture);
        // The array order is signer future first, then secondary future, and it is copied into an
        // immutable list before the two are joined.
        ListenableFuture[] futures = new ListenableFuture[]{signerFuture, secondaryBoundFuture};
        return FutureUtils.transform(
                FutureChain.from(new AllOfFuture(FrozenList.copyOf(futures), true)),
                new ResponseHandler(this, request, 1),
                InlineExecutor.INSTANCE);
    }

    @Override
    public final ListenableFuture fetchSecondary(TokenRequest request, byte[] data) {
        TaskFuture future = this.secondaryProvider.load(data);
        this.metrics.record(20305, future);
        ListenableFuture chained = FutureChain.from(future);
        // Mode 0 tells the handler that only the secondary result is present, unlike mode 1 in
        // fetchCombined.
        ResponseHandler handler = new ResponseHandler(this, request, 0);
        return FutureUtils.transform(chained, handler, InlineExecutor.INSTANCE);
    }
}
