// Stand-in for OneSignal's LanguageProvider: gives a language tag.
package com.onesignal.language;

public interface LanguageProvider {
    String getLanguage();
}
