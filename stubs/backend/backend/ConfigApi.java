// Backend stand-in area: the application's configuration (feature switches, texts, links) and service status.
package backend;

import backend.BackendServer.Access;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ConfigApi {
    /** Switches the app reads; all on, a test or the start command may turn one off. */
    static final String[] SWITCHES = ("FetrOnlineActive IsActiveShaparakLogo IsAdtraceAndroid IsAirfareActive IsAutoChargeActive"
            + " IsBankAndroid IsBookFairOffActive IsBusTicketActive IsChargNonSaderatActive IsCharityNonSaderatActive IsChequeActive"
            + " IsChequeConfirmationEnable IsChequeRegistrationEnable IsChequeStatusEnable IsChequeStatusInquiryEnable"
            + " IsChequeTransferEnable IsChequetransferReversalEnable IsCreditRatingEnable IsDynamicSecondPassBottomActive"
            + " IsDynamicSecondPassTopActive IsDynamicSecondPasswordActive IsForeignersChequeActive IsFundActive IsGhabzNonSaderatActive"
            + " IsGhabzSaderatActive IsHaghighiChequeActive IsHamyanSepehrActive IsHamyaranActive IsHarimNonCardActive"
            + " IsHarimNonSaderatActive IsHarimSaderatActive IsHoghooghiChequeActive IsHotelsActive IsInnerPazireNevisiActive"
            + " IsInsuranceActive IsIranKhodroServiceActive IsLoanPaymentActive IsLotteryActive IsMetrixAndroid IsPazireNevisiWebActive"
            + " IsPostalDeliveryActive IsSaipaEmdadServiceActive IsSaipaServiceActive IsSajamActive IsSajamAuthenticateActive"
            + " IsReceiveGiftActive IsSandoghHamyanSepehrActive IsSandoghMoshtarakSepehrAtiActive IsSandoghPaydarSepehrActive IsSandoghSepehrAvvalActive"
            + " IsSarmadInsurancePayServiceActive IsSejamAuthenticationNotInPersonActive IsSejamGetBourseCodeOnlineActive"
            + " IsSejamOrderBayAndSellStockActive IsSejamTradesOnlineActive IsSepehrAtiActive IsShamsDashboardActive IsShowBimeIran"
            + " IsShowChargeBuilding IsShowDigiPay IsShowFacilities IsShowLoan IsShowMobileBankInAndroid IsShowOnlineTransactions"
            + " IsShowOpenAnAccount IsShowPayNonSaderatLoan IsShowPaySaderatLoan IsShowRamzBanAppInAndroid IsShowSolveNo"
            + " IsShowTosighLink IsTavanirActive IsTourismServiceActive IsTrainTicketActive").split(" ");
    /** Texts and links the app reads; links point at this server. */
    static final String[] TEXTS = ("AndroidOtpInfo AndukhteSepehrFundRegisterWebViewUrlAddress ChargeBuildingUrl CreditRatingAgreement"
            + " DigiPayUrl FacilitiesAfterAuthenUrl FacilitiesAfterSighnUrl HamyanFundRegisterWebViewUrlAddress OnlineTransactionsUrl"
            + " ResponseStatueCheque RulesDigiPay RulesFacilities SaipaAgencyNo SejamAuthenticationNotInPersonLink"
            + " SejamGetBourseCodeOnlineLink SejamOrderBayAndSellStockLink SejamTradesOnlineLink SepehrAtiFundRegisterWebViewUrlAddress"
            + " SepehrAvvalFundRegisterWebViewUrlAddress ShowTypeFacilities TosighUrlAddress AirfareUrl BimeIranUrl BusTicketUrl"
            + " CashoutTimeMessage FetrOnlineTitle FetrOnlineUrlAddress FundContactUrlAddress FundGuidePath"
            + " FundRegisterWebViewUrlAddress HamyanSepehrTitle HamyanSepehrUrlInApp HamyaranTitle HotelsUrl InsuranceUrl"
            + " IranKhodroTitle IranKhodroUrlAddress LoanPaymentTitle PasswordRulesDescription PazireNevisiTitle PazireNevisiUrlAddress"
            + " SaipaEmdadTitle SaipaEmdadUrlAddress SaipaTitle SaipaUrlAddress SajamAuthenticateUrlAddress SepehrAtiTitle"
            + " SepehrAtiUrlInApp ShamsDashboardTitle ShamsDashboardURL TextDynamicSecondPassword TextInviteFriends TourismServicesTitle"
            + " TourismServicesUrlAddress TrainTicketUrl UrlLinkHamyaran VersionAndroidUrlAddress").split(" ");
    /** What the screens show for the texts, true of this stand-in; the other texts (never shown) answer their own name. */
    static final String[][] SAID = {
            {"AndroidOtpInfo", "کد تایید ۵ رقمی به تلفن همراه شما پیامک شد."},
            {"CashoutTimeMessage", "مبلغ برداشت همان لحظه به کارت مقصد واریز شد."},
            {"CreditRatingAgreement", "گزارش رتبه اعتباری پس از تایید کد پیامک‌شده و پرداخت هزینه آن ساخته می‌شود."},
            {"IranKhodroTitle", "خدمات پس از فروش ایران خودرو"},
            {"PasswordRulesDescription", "رمز عبور باید دست کم ۸ نویسه باشد و با تکرار آن یکسان باشد."},
            {"ResponseStatueCheque", "رنگ صادرکننده از شمار چک‌های برگشتی او تعیین می‌شود؛ سفید یعنی بدون چک برگشتی."},
            {"RulesDigiPay", "با پذیرش قوانین، صفحه دیجی پی در برنامه باز می‌شود."},
            {"RulesFacilities", "قرارداد تسهیلات با شناسه پیگیری برای شما فرستاده می‌شود و آن را در برنامه می‌خوانید و امضا می‌کنید."},
            {"SaipaAgencyNo", "1001"},
            {"SaipaEmdadTitle", "امداد خودرو سایپا"},
            {"SaipaTitle", "خدمات پس از فروش سایپا"},
            {"ShowTypeFacilities", "تسهیلات قرض الحسنه صندوق‌های مهر و امید؛ اقساط آن‌ها در برنامه پرداخت می‌شود."},
            {"TextDynamicSecondPassword", "رمز دوم پویا را درخواست کنید تا به تلفن همراه شما پیامک شود؛ هر رمز پویا یک بار پذیرفته می‌شود."},
            {"TextInviteFriends", "شما را به نصب این همراه بانک دعوت می‌کنم."},
    };
    /** Banks: english name, persian name, card number prefixes, bank code. */
    static final String[][] BANKS = {
            {"Saderat", "بانک صادرات", "603769", "19"},
            {"Melli", "بانک ملی", "603799", "17"},
            {"Mellat", "بانک ملت", "610433 991975", "12"},
            {"Tejarat", "بانک تجارت", "627353 585983", "18"},
    };

    static void register(BackendServer s) {
        s.on("/api/v1/config/appconfig", Access.DEVICE, call -> appConfig(call.server));
        s.on("/api/v1/config/aboutus", Access.DEVICE, call -> about());
        s.on("/api/v1/config/servicestatus", Access.DEVICE, call -> banks());
    }

    private static JsonObject appConfig(BackendServer s) {
        JsonObject general = new JsonObject();
        for (String k : SWITCHES) {
            general.addProperty(k, true);
        }
        for (String k : TEXTS) {
            general.addProperty(k, k.endsWith("Url") || k.endsWith("URL") || k.contains("UrlAddress") || k.endsWith("Link")
                    || k.endsWith("UrlInApp") || k.endsWith("Path") ? s.url() + "/pages/" + k : k);
        }
        for (String[] t : SAID) {
            general.addProperty(t[0], t[1]);
        }
        general.addProperty("AreaCodeMCI", "0910 0911 0912 0913 0914 0915 0916 0917 0918 0919 0990 0991 0992 0993 0994");
        general.addProperty("AreaCodeMTN", "0930 0933 0935 0936 0937 0938 0939 0900 0901 0902 0903 0904 0905 0941");
        general.addProperty("AreaCodeRightel", "0920 0921 0922");
        general.addProperty("CountDynamicSecondPassword", 3);
        general.addProperty("WalletCashoutCommission", 0L);
        general.addProperty("TimerBackGround", "300000");
        // Charges are sold by the bank itself and paid from the card (an empty name or "MabnaIPG" sends the app to an online gateway).
        general.addProperty("ChargeProviderName", "TopUp");

        JsonObject about = about();

        JsonArray banks = banks();
        JsonObject settings = new JsonObject();
        settings.add("Banks", banks);

        JsonObject data = new JsonObject();
        data.add("ApplicationGeneralInfo", general);
        data.add("ApplicationAboutUsInfo", about);
        data.add("AppServiceSettings", settings);
        return data;
    }

    /** The support numbers the about screens show. */
    private static JsonObject about() {
        JsonObject about = new JsonObject();
        for (String k : ("BankPhoneSupporter SarmadPhoneSupporter MoenShopPasargadPhoneSupporter CreditRatingPhoneSupporter"
                + " MabnaCardPhoneSupporter EniakTourismPhoneSupporter EniakInsurancePhoneSupporter SajamPhoneSupporter"
                + " WalletPhoneSupporter SepehrPhoneSupporter BimeIranPhoneSupporter").split(" ")) {
            about.addProperty(k, "021-00000000");
        }
        about.addProperty("AboutYoozInfo", "");
        about.addProperty("FundPhoneSupporter", "021-00000000");
        return about;
    }

    /** Each bank, the services open for its cards and its card number prefixes. */
    private static JsonArray banks() {
        JsonArray banks = new JsonArray();
        for (String[] b : BANKS) {
            JsonObject bank = new JsonObject();
            bank.addProperty("Bank", b[0]);
            bank.addProperty("PersianBank", b[1]);
            bank.addProperty("BankCode", Integer.parseInt(b[3]));
            for (String k : ("IsCartBalanceServiceActive IsCardStatementServiceActive IsCardInitServiceActive"
                    + " IsCardTransferServiceActive IsChargePayServiceActive IsCharityServiceActive IsSarmadInsurancePayServiceActive").split(" ")) {
                bank.addProperty(k, true);
            }
            JsonArray formats = new JsonArray();
            for (String f : b[2].split(" ")) {
                formats.add(f);
            }
            bank.add("CartFormat", formats);
            banks.add(bank);
        }
        return banks;
    }
}
