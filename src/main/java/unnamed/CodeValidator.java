/*
 * Decides whether an integer code is acceptable for one of several fixed kinds, where the kind is
 * the int stored in each instance and picks a branch of a single switch in isValid. Most branches
 * test the code against a literal set of values. Some map the code to an enum constant and accept
 * it only when a constant exists. Kinds 8, 13, 25 and 26 pass the code to a lookup helper and
 * accept it on a nonzero or non-null answer. Instances hold no other state, so the shared
 * constants below can be reused by any caller.
 */
package unnamed;

public final class CodeValidator implements IntValidator {
   /**
    * Shared instances for kinds 0 through 29, listed in text order of their names (kind0, kind1,
    * kind10, ...) rather than numeric order, so go by the field name and not its position. kind29
    * has no branch of its own in isValid and takes the default one.
    */
   public static final CodeValidator kind0 = new CodeValidator(0);
   public static final CodeValidator kind1 = new CodeValidator(1);
   public static final CodeValidator kind10 = new CodeValidator(10);
   public static final CodeValidator kind11 = new CodeValidator(11);
   public static final CodeValidator kind12 = new CodeValidator(12);
   public static final CodeValidator kind13 = new CodeValidator(13);
   public static final CodeValidator kind14 = new CodeValidator(14);
   public static final CodeValidator kind15 = new CodeValidator(15);
   public static final CodeValidator kind16 = new CodeValidator(16);
   public static final CodeValidator kind17 = new CodeValidator(17);
   public static final CodeValidator kind18 = new CodeValidator(18);
   public static final CodeValidator kind19 = new CodeValidator(19);
   public static final CodeValidator kind2 = new CodeValidator(2);
   public static final CodeValidator kind20 = new CodeValidator(20);
   public static final CodeValidator kind21 = new CodeValidator(21);
   public static final CodeValidator kind22 = new CodeValidator(22);
   public static final CodeValidator kind23 = new CodeValidator(23);
   public static final CodeValidator kind24 = new CodeValidator(24);
   public static final CodeValidator kind25 = new CodeValidator(25);
   public static final CodeValidator kind26 = new CodeValidator(26);
   public static final CodeValidator kind27 = new CodeValidator(27);
   public static final CodeValidator kind28 = new CodeValidator(28);
   public static final CodeValidator kind29 = new CodeValidator(29);
   public static final CodeValidator kind3 = new CodeValidator(3);
   public static final CodeValidator kind4 = new CodeValidator(4);
   public static final CodeValidator kind5 = new CodeValidator(5);
   public static final CodeValidator kind6 = new CodeValidator(6);
   public static final CodeValidator kind7 = new CodeValidator(7);
   public static final CodeValidator kind8 = new CodeValidator(8);
   public static final CodeValidator kind9 = new CodeValidator(9);
   /**
    * Selects the branch in isValid; the value is fixed at construction.
    */
   public final int value;

   /**
    * Stores the kind unchecked, so new CodeValidator(3) behaves exactly like kind3, and any value
    * with no case of its own (29, negatives, anything above 28) gets the default rule.
    */
   public CodeValidator(int value) {
      this.value = value;
   }

   // Each kind accepts its own set of codes.
   @Override
   public final boolean isValid(int code) {
      // Starts false so a branch that finds no match returns false; resolved is filled only by the
      // enum-mapping kinds 14, 17 and 20 and stays null in every other branch.
      boolean valid = false;
      Enum resolved = null;
      // Every branch returns, so no case falls through into the next; for example kind 6 given
      // code 2 fails its if, keeps valid false and returns false.
      switch(this.value) {
      case 0:
         if (code == 0 || code == 1 || code == 2) {
            valid = true;
         }

         return valid;
      case 1:
         if (code == 0 || code == 1 || code == 2) {
            valid = true;
         }

         return valid;
      case 2:
         // Kind 2 accepts the range 0 to 6; a negative code or 7 hits default and is rejected.
         switch(code) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            valid = true;
            break;
         default:
            valid = false;
         }

         return valid;
      case 3:
         if (code == 0 || code == 1 || code == 2) {
            valid = true;
         }

         return valid;
      case 4:
         switch(code) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            valid = true;
            break;
         default:
            valid = false;
         }

         return valid;
      case 5:
         // Kind 5 accepts 0 to 9, the widest contiguous range among the literal-set kinds.
         switch(code) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
            valid = true;
            break;
         default:
            valid = false;
         }

         return valid;
      case 6:
         if (code == 0 || code == 1) {
            valid = true;
         }

         return valid;
      case 7:
         if (code == 0 || code == 1 || code == 2 || code == 3 || code == 4) {
            valid = true;
         }

         return valid;
      case 8:
         // Accepts whenever the helper returns anything but 0, so the accepted set is whatever
         // ConstantLookup.lookupCode maps to nonzero, not a list kept in this class.
         if (ConstantLookup.lookupCode(code) != 0) {
            valid = true;
         }

         return valid;
      case 9:
         switch(code) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            valid = true;
            break;
         default:
            valid = false;
         }

         return valid;
      case 10:
         switch(code) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            valid = true;
            break;
         default:
            valid = false;
         }

         return valid;
      case 11:
         // Besides 0 to 2, the value 1000 is accepted while 3 to 999 are rejected; for example
         // 1000 passes and 3 fails.
         if (code == 0 || code == 1 || code == 2 || code == 1000) {
            valid = true;
         }

         return valid;
      case 12:
         if (code == 0 || code == 1 || code == 2 || code == 3 || code == 4) {
            valid = true;
         }

         return valid;
      case 13:
         // Acceptance depends only on ConstantResolver.resolve giving a non-null result; the
         // object it returns is dropped.
         if (ConstantResolver.resolve(code) != null) {
            valid = true;
         }

         return valid;
      case 14:
         // Maps codes 0 to 11 onto AdInitiator constants; only whether a constant was found
         // matters, so adding a case here widens the accepted set for kind 14.
         switch(code) {
         case 0:
            resolved = AdInitiator.AD_INITIATER_UNSPECIFIED;
            break;
         case 1:
            resolved = AdInitiator.BANNER;
            break;
         case 2:
            resolved = AdInitiator.DFP_BANNER;
            break;
         case 3:
            resolved = AdInitiator.INTERSTITIAL;
            break;
         case 4:
            resolved = AdInitiator.DFP_INTERSTITIAL;
            break;
         case 5:
            resolved = AdInitiator.NATIVE_EXPRESS;
            break;
         case 6:
            resolved = AdInitiator.AD_LOADER;
            break;
         case 7:
            resolved = AdInitiator.REWARD_BASED_VIDEO_AD;
            break;
         case 8:
            resolved = AdInitiator.BANNER_SEARCH_ADS;
            break;
         case 9:
            resolved = AdInitiator.GOOGLE_MOBILE_ADS_SDK_ADAPTER;
            break;
         case 10:
            resolved = AdInitiator.APP_OPEN;
            break;
         case 11:
            resolved = AdInitiator.REWARDED_INTERSTITIAL;
            break;
         default:
            resolved = null;
         }

         if (resolved != null) {
            valid = true;
         }

         return valid;
      case 15:
         // Code 3 is skipped: 0, 1, 2 and 4 pass, 3 fails.
         if (code == 0 || code == 1 || code == 2 || code == 4) {
            valid = true;
         }

         return valid;
      case 16:
         if (code == 0 || code == 1 || code == 2) {
            valid = true;
         }

         return valid;
      case 17:
         // Codes 0 to 5 map onto ConnectionState constants; 6 and above leave resolved null and
         // are rejected.
         switch(code) {
         case 0:
            resolved = ConnectionState.UNSPECIFIED;
            break;
         case 1:
            resolved = ConnectionState.CONNECTING;
            break;
         case 2:
            resolved = ConnectionState.CONNECTED;
            break;
         case 3:
            resolved = ConnectionState.DISCONNECTING;
            break;
         case 4:
            resolved = ConnectionState.DISCONNECTED;
            break;
         case 5:
            resolved = ConnectionState.SUSPENDED;
            break;
         default:
            resolved = null;
         }

         if (resolved != null) {
            valid = true;
         }

         return valid;
      case 18:
         if (code == 0 || code == 1 || code == 2 || code == 3) {
            valid = true;
         }

         return valid;
      case 19:
         if (code == 0 || code == 1) {
            valid = true;
         }

         return valid;
      case 20:
         // Codes 0 to 10 map onto AdFormatType constants, so 11 is rejected here although kind 14
         // accepts it.
         switch(code) {
         case 0:
            resolved = AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED;
            break;
         case 1:
            resolved = AdFormatType.BANNER;
            break;
         case 2:
            resolved = AdFormatType.INTERSTITIAL;
            break;
         case 3:
            resolved = AdFormatType.NATIVE_EXPRESS;
            break;
         case 4:
            resolved = AdFormatType.NATIVE_CONTENT;
            break;
         case 5:
            resolved = AdFormatType.NATIVE_APP_INSTALL;
            break;
         case 6:
            resolved = AdFormatType.NATIVE_CUSTOM_TEMPLATE;
            break;
         case 7:
            resolved = AdFormatType.DFP_BANNER;
            break;
         case 8:
            resolved = AdFormatType.DFP_INTERSTITIAL;
            break;
         case 9:
            resolved = AdFormatType.REWARD_BASED_VIDEO_AD;
            break;
         case 10:
            resolved = AdFormatType.BANNER_SEARCH_ADS;
            break;
         default:
            resolved = null;
         }

         if (resolved != null) {
            valid = true;
         }

         return valid;
      case 21:
         if (code == 0 || code == 1 || code == 2) {
            valid = true;
         }

         return valid;
      case 22:
         // Like kind 11 but without 2: accepts 0, 1 and 1000.
         if (code == 0 || code == 1 || code == 1000) {
            valid = true;
         }

         return valid;
      case 23:
         // Unlike most kinds, 0 is rejected here; only 1 and 2 pass.
         if (code == 1 || code == 2) {
            valid = true;
         }

         return valid;
      case 24:
         if (code == 0 || code == 1) {
            valid = true;
         }

         return valid;
      case 25:
         // Accepts whenever CharsetDetector.detectCode returns nonzero, so the accepted set lives
         // in that helper.
         if (CharsetDetector.detectCode(code) != 0) {
            valid = true;
         }

         return valid;
      case 26:
         // Same nonzero test, but against StatusLookup.statusName, so kind 26 accepts whatever
         // that helper maps to a nonzero value.
         if (StatusLookup.statusName(code) != 0) {
            valid = true;
         }

         return valid;
      case 27:
         if (code == 0 || code == 1 || code == 2 || code == 3) {
            valid = true;
         }

         return valid;
      case 28:
         // Returns directly instead of going through valid. Here 0, 1, 2 and 1999 pass, then the
         // switch below accepts the block 1000 to 1010; for example 1005 passes, while 1011 and
         // 1998 fail.
         if (code == 0 || code == 1 || code == 2 || code == 1999) {
            return true;
         }

         switch(code) {
         case 1000:
         case 1001:
         case 1002:
         case 1003:
         case 1004:
         case 1005:
         case 1006:
         case 1007:
         case 1008:
         case 1009:
         case 1010:
            return true;
         default:
            return false;
         }
      default:
         // Reached by kind29 and by any constructor value without its own case; only 0 and 1 pass.
         if (code == 0 || code == 1) {
            valid = true;
         }

         return valid;
      }
   }
}
