/*
 * Assembles a multi-line share text from the invite text in AppUtils.appConfig, the links and the
 * captions. appendLine puts a newline before every line except the first.
 */
package app.util;

public class ShareMessageBuilder {

    private StringBuilder builder = new StringBuilder("");

    public static String buildShareMessage(String cardNumCaption, String appLink, String shortLink, String extraLinkCaption,
                                           String jayZoo, String amount, String headline, String tags) {
        ShareMessageBuilder builder = new ShareMessageBuilder();

        builder.appendLine(AppUtils.appConfig.get_TextInviteFriends());
        builder.appendLine(appLink);

        if (amount != null) {
            builder.appendLine(amount + cardNumCaption);
            // Calling newLine after appendLine leaves a blank line before the next entry.
            builder.newLine();
        }

        if (jayZoo != null) {
            builder.appendLine(jayZoo + cardNumCaption);
            builder.newLine();
        }

        // The download link is added when headline is non-null, or when neither amount nor jayZoo
        // was given. It is skipped only when amount or jayZoo is present and headline is null.
        if (headline != null) {
            builder.appendLine(AppUtils.androidDownloadLink);
            builder.newLine();

        } else if (amount == null && jayZoo == null) {
            builder.appendLine(AppUtils.androidDownloadLink);
            builder.newLine();
        }

        // A null shortLink or tags value is appended as the text "null" by StringBuilder.
        builder.appendLine(shortLink);
        builder.appendLine(tags);
        builder.newLine();
        builder.appendLine(extraLinkCaption + cardNumCaption);

        return builder.toString();
    }

    public void appendLine(String line) {
        String str = builder.toString();
        if (!str.isEmpty()) {
            newLine();
        }
        builder.append(line);
    }

    public void newLine() {
        builder.append("\n");
    }

    public String toString() {
        return builder.toString();
    }
}
