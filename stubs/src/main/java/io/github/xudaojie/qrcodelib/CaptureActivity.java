// Stand-in for the QR scanner io.github.xudaojie.qrcodelib.CaptureActivity (library not served by any registry):
// there is no camera decoding; the user types the code and confirms, and it comes back as extra "result".
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("请输入二维码/条形码内容");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a camera scan, confirming with empty input still returns RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("result", input.getText().toString()));
                finish();
            }
        });
        root.addView(input);
        root.addView(confirm);
        setContentView(root);
    }
}
