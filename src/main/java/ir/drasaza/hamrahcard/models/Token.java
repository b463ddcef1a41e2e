/*
 * Mutable holder for a current token, a refresh token and a stack of token strings.
 */
package ir.drasaza.hamrahcard.models;

import java.util.Stack;

public class Token {
    String RefreshToken;
    String Token;
    Stack<String> TokenList;

    /**
     * Stores the given Stack reference itself, so later pushes or pops by the caller show through
     * getTokenList; setTokenList does the same.
     */
    public Token(String token, Stack<String> tokenList, String refreshToken) {
        this.Token = token;
        this.TokenList = tokenList;
        this.RefreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return this.RefreshToken;
    }

    public String getToken() {
        return this.Token;
    }

    public Stack<String> getTokenList() {
        return this.TokenList;
    }

    public void setRefreshToken(String refreshToken) {
        this.RefreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public void setTokenList(Stack<String> list) {
        this.TokenList = list;
    }

    /**
     * The no-arg form leaves all three fields null.
     */
    public Token() {}
}
