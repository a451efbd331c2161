package app.view.inflate

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Ends the chain without calling proceed: it builds the view with the request's fallback creator
 * and reports that view's class name, or the requested name when creation returned null.
 */
internal class ViewCreationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        var request = chain.request()
        val view = request.fallbackViewCreator.onCreateView(request.parent,
                request.name, request.context, request.attrs)
        return InflateResult(view,
                if (view != null) view.javaClass.name else request.name,
                request.context, request.attrs)
    }
}
