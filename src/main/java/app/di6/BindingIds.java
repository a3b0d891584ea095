/*
 * Maps each bindable property name to a fixed int id. The ids run from 0 to 81 with no gaps or
 * repeats, one per constant, in case-sensitive alphabetical order of the names, so the class holds
 * 82 ids. Because they are static final ints, they are compile-time constants that Java copies
 * into every class that uses them, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
package app.di6;

public class BindingIds {
  /**
   * _all is the only name that starts with an underscore, and it takes id 0, ahead of every name
   * that starts with a letter.
   */
  public static final int _all = 0;

  public static final int additional = 1;

  public static final int address1 = 2;

  public static final int address2 = 3;

  public static final int agbVisible = 4;

  public static final int background = 5;

  public static final int birthDate = 6;

  public static final int birthDateIsValidState = 7;

  public static final int brand = 8;

  public static final int buttonEnabled = 9;

  public static final int buttonLabel = 10;

  public static final int buttonVisible = 11;

  public static final int checkout = 12;

  public static final int city = 13;

  public static final int cityState = 14;

  public static final int colorText1 = 15;

  public static final int colorText2 = 16;

  public static final int colorText3 = 17;

  public static final int colorText4 = 18;

  public static final int defaultAddressEnabled = 19;

  public static final int defaultDeliveryAddress = 20;

  public static final int discount = 21;

  public static final int discountEmployee = 22;

  public static final int error = 23;

  /**
   * firstName, firstNameState and firstname are three separate ids (24, 25, 26). Case matters, and
   * uppercase N sorts before lowercase n, which places firstname after firstNameState.
   */
  public static final int firstName = 24;

  public static final int firstNameState = 25;

  public static final int firstname = 26;

  public static final int formattedAddress = 27;

  public static final int houseNumber = 28;

  public static final int imageUris = 29;

  public static final int index = 30;

  public static final int indexColor = 31;

  public static final int indexLabel = 32;

  public static final int initialPrice = 33;

  public static final int key1 = 34;

  public static final int key2 = 35;

  public static final int key3 = 36;

  public static final int key4 = 37;

  public static final int keySum = 38;

  public static final int label = 39;

  /**
   * lastName (40), lastNameState (41) and lastname (42) follow the same case-sensitive ordering as
   * the firstName group.
   */
  public static final int lastName = 40;

  public static final int lastNameState = 41;

  public static final int lastname = 42;

  public static final int loaded = 43;

  public static final int loading = 44;

  public static final int maxCount = 45;

  public static final int name = 46;

  public static final int numberState = 47;

  public static final int onClickListener = 48;

  public static final int orderNumber = 49;

  public static final int packState = 50;

  /**
   * packState comes before packStation because, after the shared packStat prefix, the names differ
   * at e versus i.
   */
  public static final int packStation = 51;

  public static final int postNumber = 52;

  public static final int postState = 53;

  public static final int quantity = 54;

  public static final int radioButtonHidden = 55;

  public static final int recipient = 56;

  public static final int referencePrice = 57;

  public static final int selected = 58;

  public static final int selectionState = 59;

  public static final int shippingCost = 60;

  public static final int shippingCostTextColor = 61;

  public static final int singlePrice = 62;

  public static final int street = 63;

  public static final int streetState = 64;

  public static final int textColor = 65;

  public static final int title = 66;

  public static final int totalPrice = 67;

  public static final int uiModel = 68;

  public static final int updatingDefaultAddress = 69;

  public static final int value1 = 70;

  public static final int value2 = 71;

  public static final int value3 = 72;

  public static final int value4 = 73;

  public static final int valueSum = 74;

  public static final int variant = 75;

  public static final int viewModel = 76;

  public static final int voucher = 77;

  public static final int voucherCode = 78;

  public static final int voucherDescription = 79;

  /**
   * zip at 80 and zipState at 81 end the sequence; a new name sorted in earlier would shift every
   * later id up by one.
   */
  public static final int zip = 80;

  public static final int zipState = 81;
}
