/*
 * Runs a list of ViewPump interceptors in order. Each proceed call wraps the request in a chain
 * that points at the next index and passes it to the interceptor at the current index, so an
 * interceptor continues by calling proceed on the chain it was given.
 */
package app.view.inflate

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Holds chain state.
 */
internal class InterceptorChain constructor(private val interceptors: List<Interceptor>,
                                            private val index: Int,
                                            private val request: InflateRequest) :
        Interceptor.Chain {

    override fun request(): InflateRequest {
        return request
    }

    override fun proceed(request: InflateRequest): InflateResult {
        // Proceeding past the last interceptor fails, so the final interceptor must produce a
        // result without proceeding.
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        /* Build a new chain for the subsequent interceptor. */
        val next = InterceptorChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]
        return interceptor.intercept(next)
    }
}
