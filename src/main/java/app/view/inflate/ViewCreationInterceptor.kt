package app.view.inflate

import app.inflate.Interceptor
import inflate.Response

/**
 * Last link of the chain; it creates the view and never calls proceed.
 */
internal class ViewCreationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val view = request.fallbackViewCreator.onCreateView(request.parent,
                request.name, request.context, request.attrs)
        // Reports the created view's class name, or the requested name when creation returned
        // null.
        return Response(view,
                if (view != null) view.javaClass.name else request.name,
                request.context, request.attrs)
    }
}
