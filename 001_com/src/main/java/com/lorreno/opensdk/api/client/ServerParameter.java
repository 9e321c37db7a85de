/*
 * Plain holder for a server's host, port, protocol and keep-alive flag; describe() returns them as
 * one line of text.
 */
package com.lorreno.opensdk.api.client;

public final class ServerParameter
{
	private String host;
	private int port;
	private String protocol;
	private int keepAlive;
	
	public ServerParameter()
	{
		// Keep-alive starts at 1; host and protocol stay null and port stays 0 until set.
		keepAlive = 1;
	}

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

	public int getKeepAlive()
	{
		return keepAlive;
	}

	public void setKeepAlive(int keepAlive)
	{
		this.keepAlive = keepAlive;
	}



	public String describe()
	{
		return "SeverParameter{" +
				"Host='" + host + '\'' +
				", Port=" + port +
				", Protocol=" + protocol +
				", KeepAlive=" + keepAlive +
				'}';
	}
}
