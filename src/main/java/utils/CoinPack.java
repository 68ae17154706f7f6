package utils;

/** A heart pack of the heart store: its image, the hearts it gives and its price in coins. */
public class CoinPack {
    public final int imageRes;
    public final int hearts;
    public final int heartAmount;
    public final int price;
    public final int coinPrice;

    public CoinPack(int imageRes, int hearts, int price) {
        this.imageRes = imageRes;
        this.hearts = hearts;
        this.heartAmount = hearts;
        this.price = price;
        this.coinPrice = price;
    }
}
