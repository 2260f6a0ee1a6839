package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One purchase in the history table. status: 0 unprocessed, 1 pending, 2 consumed, 3 failed,
 * 4 transacted (a failed row that was reported again). transactionId and token are kept encoded.
 */
@Entity(tableName = "PurchaseHistory")
public class PurchaseHistory {
    @ColumnInfo(name = "t_id")
    public String transactionId;

    public int userId;

    public long time;

    public String token;

    @ColumnInfo(name = "order_id")
    public String orderId;

    @ColumnInfo(name = "product_name")
    public String productName;

    public int status;

    @PrimaryKey(autoGenerate = true)
    public long idx;

    public PurchaseHistory(String transactionId, int userId, long time, String token, String orderId, String productName, int status) {
        this.transactionId = transactionId;
        this.userId = userId;
        this.time = time;
        this.token = token;
        this.orderId = orderId;
        this.productName = productName;
        this.status = status;
    }
}
