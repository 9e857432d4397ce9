/*
 * Title-less dialog that sets the platform server from a single host:port field. The result is
 * written into the SDK session's login info and into the user_info preferences. onCreate fills the
 * field with the current host, and the confirm button validates, stores and closes.
 */
package com.syrovan.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppConfig;
import com.syrovan.control.SdkEngine;

public final class PlatformAddressDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	private EditText platformAddressInput = null;
	private Button confirmButton = null;

	public PlatformAddressDialog(Context context)
	{
		super(context, R.style.dialog);
		this.context = context;
		// requestFeature must run before any content is set, so it sits in the constructor, ahead
		// of the setContentView call in onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.platform_yes:
					String inputStr = this.platformAddressInput.getText().toString().trim();
					if (inputStr.equals("")) {
						Toast.makeText(this.context, "平台地址不能为空", Toast.LENGTH_SHORT).show();
					} else {
						String[] ipport = inputStr.split(":");
						SdkEngine.getInstance().getSession().loginServerInfo.ip = ipport[0].trim();

						if (ipport.length == 2) {
							// Ports up to 65535 are kept in the short field as port & 0xFFFF reads
							// them; anything else is refused.
							int port = -1;
							try {
								port = Integer.parseInt(ipport[1].trim());
							} catch (NumberFormatException e) {
								// not a number: refused below
							}
							if (port < 0 || port > 65535) {
								Toast.makeText(this.context, "平台端口无效", Toast.LENGTH_SHORT).show();
								// The host is already stored in the session when a bad port is
								// refused; the dialog stays open and nothing is written to
								// preferences.
								break;
							}
							SdkEngine.getInstance().getSession().loginServerInfo.port = (short) port;
						}

						SharedPreferences sharePrefer = this.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharePrefer.edit();
						editor.putString("platform_address", AppConfig.configFileName);
						editor.putString("ServerAddress", SdkEngine.getInstance().getSession().loginServerInfo.ip);
						editor.putInt("serverport", SdkEngine.getInstance().getSession().loginServerInfo.port);
						editor.putString("WebServiceAddr", SdkEngine.getInstance().getSession().webServiceAddress);
						// commit writes synchronously, so the values are on disk before the toast
						// appears and the dialog closes.
						editor.commit();
						Toast.makeText(this.context, "平台地址设置成功", Toast.LENGTH_SHORT).show();

						dismiss();
					}
				break;
			default:
				break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.login_platform_set_dialog);

		this.platformAddressInput = ((EditText)findViewById(R.id.platform_address));
		this.confirmButton = ((Button)findViewById(R.id.platform_yes));
		this.confirmButton.setOnClickListener(this);
		this.platformAddressInput.setText(SdkEngine.getInstance().getSession().loginServerInfo.ip);
	}
}
