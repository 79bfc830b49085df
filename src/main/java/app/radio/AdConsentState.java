/*
 * Four ad consent levels; ordinals run from 0 for ALL to 3 for NONE.
 */
package app.radio;

public enum AdConsentState {
   ALL,
   NONPERSONALIZED,
   LIMITED,
   NONE;
}
