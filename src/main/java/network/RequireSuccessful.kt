package network

import retrofit2.HttpException
import retrofit2.Response

/** Throws the response as an HttpException unless its status is 2xx (written from ProductRepositoryImpl, its caller). */
fun requireSuccessful(response: Response<*>) {
    if (!response.isSuccessful) throw HttpException(response)
}
