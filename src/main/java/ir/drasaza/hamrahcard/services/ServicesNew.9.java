package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.LogUtil;
import app.callbacks.ServiceCallback;

import android.app.Activity;
import ir.drasaza.hamrahcard.models.entity.ModelCity;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCities;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCountries;
import ir.drasaza.hamrahcard.models.entity.ModelSejamJobs;
import ir.drasaza.hamrahcard.models.entity.ModelSejamSections;
import ir.drasaza.hamrahcard.models.entity.ModelSejamStates;
import ir.drasaza.hamrahcard.models.entity.ModelState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the Sejam and Sarmad lookup endpoints. Every fetch method follows the same steps:
 * check preconditions, pop a CSRF token, build a JSON body, post it, then parse the common
 * envelope (Answer, AnswerCode, PersianAnswerCode, Data, AdditionalData, MessageList) into one of
 * three outcomes.
 */
public class ServicesNew extends androidx.appcompat.app.d_2 {

    private Activity activity;

    public String errorMessage = "";

    /**
     * Each request pops exactly one token, always the most recently pushed. Nothing in this class
     * pushes, so the stack must be refilled elsewhere. On an empty stack pop throws
     * EmptyStackException, which only the generic catch logs.
     */
    public Stack csrfTokens = new Stack();

    public String operationId = "";

    public String lastMessage = "";

    /**
     * Posts the country and province ids and delivers a List of ModelSejamCities via onSuccess.
     */
    public void fetchSejamCities(final Activity activity, String countryId, String provincetId, final ServiceCallback callBack) {
        // The activity field is overwritten by every fetch, so it holds whichever call came last.
        this.activity = activity;

        final Activity activity1 = activity;

        // This check runs before the token is popped, so a rejected request consumes no token.
        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback callback = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            // Android's org.json removes the key when the value is null, so a null id sends the
            // body without CountryId.
            jsonObject.put("CountryId", countryId);
            jsonObject.put("ProvinceId", provincetId);

            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // Every IOException, not only a timeout, is reported through onTimeout.
                    callBack.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        // string() reads the body stream once and closes it. The text is stored so
                        // the lines below can read it again.
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        LogUtil.logChunk("responseString getSejamCities: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        // JSONObject.get throws when a key is absent. These lookups therefore make
                        // all six envelope keys mandatory even though their values go unused, and
                        // a missing key ends in onError. A key holding JSON null passes.
                        Object answer = jsonObject.get("Answer");
                        // The answer code goes into a shared static field before the branch below
                        // reads it. Every response from every fetch overwrites it, so the last
                        // response to arrive wins. A numeric 20 and a string "20" both become "20"
                        // here.
                        AppUtils.destinationAccount = jsonObject.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject.get("PersianAnswerCode");
                        Object data = jsonObject.get("Data");
                        Object additionalData = jsonObject.get("AdditionalData");
                        Object messageList = jsonObject.get("MessageList");

                        // The comparison ignores case, so "OK" and "ok" also succeed. It is tested
                        // before the answer code, so an Ok answer succeeds whatever AnswerCode
                        // holds.
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            // On success Data must be a JSON array. An object or null here throws
                            // and ends in onError. An empty array yields an empty list that still
                            // goes to onSuccess.
                            JSONArray messageListJson = jsonObject.getJSONArray("Data");
                            List<ModelSejamCities> cityList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject2 = messageListJson.getJSONObject(i);
                                ModelSejamCities model = new ModelSejamCities();

                                // getInt accepts a number or a numeric string ("7" gives 7). A
                                // missing or non-numeric Id throws, and the whole list is dropped
                                // rather than the one entry.
                                model.setCitiyId(jsonObject2.getInt("Id"));
                                // optString never throws, so a missing Name never aborts the list.
                                model.setCityName(jsonObject2.optString("Name"));

                                cityList.add(model);
                            }

                            // The list is delivered as the only element of the result array.
                            callBack.onSuccess(new Object[]{cityList});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            // For answer code 20, Data must be a JSON object, not the array the
                            // success branch expects. MessageList must be an array.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject.getJSONArray("MessageList");
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject1, messageList1, callBack);
                        } else {
                            // Any other answer goes to the message handler. MessageList must be a
                            // JSON array or this throws into onError.
                            JSONArray messageList2 = jsonObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        // Any failure while reading or parsing, including inside the success loop,
                        // ends here. The callback gets onError before the exception is logged.
                        LogUtil.logChunk("خطا 1 دریافت لیست شهر ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            // Only body construction can fail here: the token pop and the puts.
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        // This post runs after the try whether or not the try completed.
        ApiClient.getInstance().post(activity1, "/api/v1/Sajam/getcities", headerNames, headerValues, jsonObject.toString(), callback);
    }

    /**
     * Posts only the token and delivers a List of ModelSejamCountries. The envelope and branch
     * rules are the same as in fetchSejamCities.
     */
    public void fetchSejamCountries(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject bodyJsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            // This consumes one token from the shared stack, as every fetch does.
            bodyJsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        LogUtil.logChunk("responseString getSejamCountries: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        Object answer = jsonObject.get("Answer");
                        AppUtils.destinationAccount = jsonObject.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject.get("PersianAnswerCode");
                        Object data = jsonObject.get("Data");
                        Object additionalData = jsonObject.get("AdditionalData");
                        Object messageList = jsonObject.get("MessageList");

                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            JSONArray messageListJson = jsonObject.getJSONArray("Data");
                            List<ModelSejamCountries> countryList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject2 = messageListJson.getJSONObject(i);
                                ModelSejamCountries model = new ModelSejamCountries();

                                // As with cities, a non-numeric Id drops the whole list through
                                // onError.
                                model.setCountryId(jsonObject2.getInt("Id"));
                                model.setCountryName(jsonObject2.optString("Name"));

                                countryList.add(model);
                            }

                            callBack.onSuccess(new Object[]{countryList});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject.getJSONArray("MessageList");
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست کشورها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity,
                "/api/v1/Sajam/getCountires", headerNames,
                headerValues, bodyJsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts only the token and delivers a List of ModelSejamJobs.
     */
    public void fetchSejamJobs(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        LogUtil.logChunk("responseString getSejamJobs: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject2 = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        Object answer = jsonObject2.get("Answer");
                        AppUtils.destinationAccount = jsonObject2.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject2.get("PersianAnswerCode");
                        Object data = jsonObject2.get("Data");
                        Object additionalData = jsonObject2.get("AdditionalData");
                        Object messageList = jsonObject2.get("MessageList");

                        if (jsonObject2.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject2.getJSONArray("Data");
                            List<ModelSejamJobs> jobList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject3 = messageListJson.getJSONObject(i);
                                ModelSejamJobs model = new ModelSejamJobs();
                                model.setJobId(jsonObject3.getInt("Id"));
                                // Job entries carry their text under Title, not Name as the other
                                // Sejam lists do.
                                model.setJobTitle(jsonObject3.optString("Title"));

                                jobList.add(model);
                            }

                            callBack.onSuccess(new Object[]{jobList});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject2.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject2.getJSONArray("MessageList");
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject2.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست شغل ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity,
                "/api/v1/Sajam/getjobs", headerNames,
                headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts country, province and city ids and delivers a List of ModelSejamSections.
     */
    public void fetchSejamSections(final Activity activity, String countryId, String provinceId, String cityId, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonObject.put("CountryId", countryId);
            jsonObject.put("ProvinceId", provinceId);
            // A null cityId leaves CityId out of the body, as with the other ids.
            jsonObject.put("CityId", cityId);

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        LogUtil.logChunk("responseString getSejamSections: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject2 = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        Object answer = jsonObject2.get("Answer");
                        AppUtils.destinationAccount = jsonObject2.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject2.get("PersianAnswerCode");
                        Object data = jsonObject2.get("Data");
                        Object additionalData = jsonObject2.get("AdditionalData");
                        Object messageList = jsonObject2.get("MessageList");

                        if (jsonObject2.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject2.getJSONArray("Data");
                            List<ModelSejamSections> sectionsList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject3 = messageListJson.getJSONObject(i);
                                ModelSejamSections model = new ModelSejamSections();
                                // Each section's Id and Name map to the Bakhsh fields of the
                                // model.
                                model.setBakhshId(jsonObject3.getInt("Id"));
                                model.setBakhshName(jsonObject3.optString("Name"));

                                sectionsList.add(model);
                            }
                            callBack.onSuccess(new Object[]{sectionsList});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject2.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject2.getJSONArray("MessageList");
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject2.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست بخش ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1,
                "/api/v1/Sajam/getAddressSection", headerNames,
                headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts the country id and delivers a List of ModelSejamStates.
     */
    public void fetchSejamStates(final Activity activity, final String countryId, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonObject.put("CountryId", countryId);

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        LogUtil.logChunk("responseString getSejamStates: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject3 = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        Object answer = jsonObject3.get("Answer");
                        AppUtils.destinationAccount = jsonObject3.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject3.get("PersianAnswerCode");
                        Object data = jsonObject3.get("Data");
                        Object additionalData = jsonObject3.get("AdditionalData");
                        Object messageList = jsonObject3.get("MessageList");

                        if (jsonObject3.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject3.getJSONArray("Data");
                            List<ModelSejamStates> stateList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject4 = messageListJson.getJSONObject(i);
                                ModelSejamStates model = new ModelSejamStates();
                                // A non-numeric Id throws and drops the whole list through
                                // onError.
                                model.setStateId(jsonObject4.getInt("Id"));
                                model.setStateName(jsonObject4.optString("Name"));

                                stateList.add(model);
                            }
                            callBack.onSuccess(new Object[]{stateList});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject3.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject3.getJSONArray("MessageList");
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject3.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست استان ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1, "/api/v1/Sajam/getProvinces", headerNames, headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts only the token to the Sarmad endpoint. It delivers a List of ModelState, each carrying
     * its own List of ModelCity.
     */
    public void fetchStateAndCityList(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        LogUtil.logChunk("responseString getInternetOffersByNumber: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject3 = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        Object answer = jsonObject3.get("Answer");
                        AppUtils.destinationAccount = jsonObject3.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject3.get("PersianAnswerCode");
                        Object data = jsonObject3.get("Data");
                        Object additionalData = jsonObject3.get("AdditionalData");
                        Object messageList = jsonObject3.get("MessageList");

                        if (jsonObject3.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject3.getJSONArray("Data");
                            List<ModelState> stateList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject4 = messageListJson.getJSONObject(i);
                                ModelState model = new ModelState();
                                // States use StateCode and StateName keys, not Id and Name.
                                model.setStateCode(jsonObject4.getInt("StateCode"));
                                model.setStateName(jsonObject4.optString("StateName"));

                                // Every state must carry a CityList array. One state without it
                                // throws and drops every state through onError.
                                JSONArray messageListJson2 = jsonObject4.getJSONArray("CityList");

                                List<ModelCity> cityList = new ArrayList<>();
                                for (int k = 0; k < messageListJson2.length(); k++) {
                                    JSONObject jsonObjectCity = messageListJson2.getJSONObject(k);
                                    ModelCity modelCity = new ModelCity();
                                    // The city codes are read as text and then parsed, so "12" and
                                    // a numeric 12 both give 12. A missing, empty or non-integer
                                    // value makes parseInt throw NumberFormatException, which
                                    // drops the whole result.
                                    modelCity.setCityCode(Integer.parseInt(jsonObjectCity.optString("CityCode")));
                                    modelCity.setCityId(Integer.parseInt(jsonObjectCity.optString("CityId")));
                                    // Each city keeps its own StateCode from the response. It is
                                    // not copied from the enclosing state.
                                    modelCity.setStateCode(Integer.parseInt(jsonObjectCity.optString("StateCode")));
                                    modelCity.setCityName(jsonObjectCity.optString("CityName"));

                                    cityList.add(modelCity);
                                }

                                // Cities are attached only after the inner loop finishes, so a
                                // state always gets its complete list or none.
                                model.setCities(cityList);

                                stateList.add(model);
                            }
                            callBack.onSuccess(new Object[]{stateList});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject3.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject3.getJSONArray("MessageList");
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject3.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست استان ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1, "/api/v1/sarmad/stateandcitylist", headerNames, headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Same request and parsing as fetchStateAndCityList, posted to the sarmadcovid endpoint
     * instead.
     */
    public void fetchCovidStateAndCityList(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {
            // This consumes one token from the shared stack, as every fetch does.
            jsonObject.put("CsrfTokenId", csrfTokens.pop());


            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        LogUtil.logChunk("responseString getInternetOffersByNumber: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject3 = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        Object answer = jsonObject3.get("Answer");
                        AppUtils.destinationAccount = jsonObject3.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject3.get("PersianAnswerCode");
                        Object data = jsonObject3.get("Data");
                        Object additionalData = jsonObject3.get("AdditionalData");
                        Object messageList = jsonObject3.get("MessageList");

                        if (jsonObject3.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject3.getJSONArray("Data");
                            List<ModelState> stateList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject4 = messageListJson.getJSONObject(i);
                                ModelState model = new ModelState();
                                model.setStateCode(jsonObject4.getInt("StateCode"));
                                model.setStateName(jsonObject4.optString("StateName"));

                                // Every state must carry a CityList array here too.
                                JSONArray messageListJson2 = jsonObject4.getJSONArray("CityList");

                                List<ModelCity> cityList = new ArrayList<>();
                                for (int k = 0; k < messageListJson2.length(); k++) {
                                    JSONObject jsonObjectCity = messageListJson2.getJSONObject(k);
                                    ModelCity modelCity = new ModelCity();
                                    // Same parsing rule as the Sarmad list: any city code that
                                    // does not parse as an integer sends the whole response to
                                    // onError.
                                    modelCity.setCityCode(Integer.parseInt(jsonObjectCity.optString("CityCode")));
                                    modelCity.setCityId(Integer.parseInt(jsonObjectCity.optString("CityId")));
                                    modelCity.setStateCode(Integer.parseInt(jsonObjectCity.optString("StateCode")));
                                    modelCity.setCityName(jsonObjectCity.optString("CityName"));

                                    cityList.add(modelCity);
                                }

                                model.setCities(cityList);

                                stateList.add(model);
                            }
                            callBack.onSuccess(new Object[]{stateList});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject3.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject3.getJSONArray("MessageList");
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject3.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست استان ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1
                , "/api/v1/sarmadcovid/stateandcitylist"
                , headerNames, headerValues
                , jsonObject.toString(), jsonHttpResponseHandler);
    }
}
