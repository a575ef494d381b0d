package top.calmetra.data.repository.network

import top.calmetra.network.okhttp.BaseCaptureInterceptor

/** Video URLs resolved over the network: [api] parses episode page URLs. */
class NetworkVideoRepository(val api: BaseCaptureInterceptor = BaseCaptureInterceptor())
