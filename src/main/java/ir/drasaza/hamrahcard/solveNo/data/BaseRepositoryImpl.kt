/*
 * Runs a suspending Retrofit call and turns every outcome into an ApiResult. A successful response
 * keeps its body and status code. An unsuccessful one gets a fixed Persian message chosen by
 * status code. A thrown exception is logged and reported with code -1 and the generic fallback
 * message.
 */
package ir.drasaza.hamrahcard.solveNo.data

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Response

class BaseRepositoryImpl {

    private fun getErrorMessage(errorBody: ResponseBody?, httpStatusCode: Int): ApiError.ApiErrorDetails {
        return try {
            val type = object : TypeToken<Any>() {}.type
            // The parsed body is not used for the message; a malformed body falls through to the generic error
            val localErrorMessages: Any? = Gson().fromJson(errorBody?.charStream(), type)
            ApiError.ApiErrorDetails(messageForStatusCode(httpStatusCode), null, httpStatusCode)
        } catch (e: Exception) {
            // This branch runs only if reading or parsing the error body throws, and the real
            // status code is then replaced by -1.
            ApiError.ApiErrorDetails(messageForStatusCode(-1), null, -1)

        }
    }

    /**
     * Any code not listed here, including -1, maps to the generic fallback message.
     */
    private fun messageForStatusCode(httpStatusCode: Int): String = when (httpStatusCode) {
        400 -> "درخواست نامناسب!"
        401 -> "درخواست به احراز هویت کاربر نیاز دارد!"
        403 -> "کاربر حق دسترسی به این محتوا را ندارد!"
        404 -> "برای درخواست شما نتیجه ای پیدا نشد!"
        405 -> "این روش برای درخواست شما غیرمجاز است!"
        406 -> "درخواست شما غیر قابل قبول است!"
        408 -> "این روش برای درخواست شماغیرمجاز است!"
        409 -> "تداخل یا تعارضی در درخواست شما رخ داده است!"
        else -> "متاسفانه خطایی رخ داده است. لطفا بعدا دوباره تلاش کنید."
    }

    suspend fun execute(
        call: suspend () -> Response<Any>,
    ): ApiResult {
        // Catching Throwable means execute returns an ErrorResult, rather than rethrowing, for
        // anything call throws.
        return try {
            val response = call()
            if (response.isSuccessful) {
                ApiResult.SuccessResult(response.body(), response.code())
            } else {
                ApiResult.ErrorResult(getErrorMessage(response.errorBody(), response.code()))
            }
        } catch (e: Throwable) {
            Log.e("<<<<>>>>", e.toString())
            ApiResult.ErrorResult(ApiError.ApiErrorDetails(messageForStatusCode(-1), null, -1))
        }
    }
}
