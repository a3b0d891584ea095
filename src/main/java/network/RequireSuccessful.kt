package network

import retrofit2.HttpException
import retrofit2.Response

/** Throws the response as an HttpException unless its status is 2xx (used by ProductRepositoryImpl). */
fun requireSuccessful(response: Response<*>) {
    if (!response.isSuccessful) throw HttpException(response)
}
